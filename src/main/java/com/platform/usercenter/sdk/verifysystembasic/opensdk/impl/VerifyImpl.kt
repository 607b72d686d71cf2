package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.platform.account.verify.verifysystembasic.opensdk.impl.VerifyInternal
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * In-process verification used by VerifyAgent when no verify apk is available: the high-security
 * verification runs in the verify main activity, the teenage verification in TeenageAuthActivity.
 */
internal class VerifyImpl : VerifyAgentInterface {

    override fun init(activity: Context) {
        VerifyInternal.init()
    }

    override fun startVerifyForResult(
        activity: Context,
        params: VerifyBusinessParamConfig,
        handler: Handler,
        allow: Boolean?
    ) {
        VerifyInternal.startVerifyForResult(activity as Activity, params, handler, allow, null)
    }

    override fun startTeenageVerifyForResult(
        activity: Context,
        app: String,
        scene: String,
        processToken: String,
        handler: Handler
    ) {
        val intent = Intent().setClassName(activity, TEENAGE_ACTIVITY)
        intent.putExtra("KEY_PACKAGE_PARAM", app)
        intent.putExtra("KEY_SCENE_PARAM", scene)
        intent.putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        intent.putExtra("key_messenger", Messenger(handler))
        if (activity !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }

    private companion object {
        const val TEENAGE_ACTIVITY = "com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity"
    }
}
