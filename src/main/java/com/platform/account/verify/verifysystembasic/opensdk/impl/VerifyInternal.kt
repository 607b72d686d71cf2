/*
 * Entry point that prepares biometric state and launches the verification activity.
 * startVerifyForResult first runs init() and stores the device id in AuthenticateUtil. It then
 * packs the config, the optional extras as JSON and a Messenger for the caller's handler into the
 * launch intent.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import androidx.annotation.NonNull
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.account.verify.verifysystembasic.opensdk.BiometricAgent
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

internal object VerifyInternal {

    /**
     * 初始化
     */
    @JvmStatic
    fun init() {
        BiometricAgent.initBiometricStatus()
    }

    @JvmStatic
    fun startVerifyForResult(
        @NonNull activity: Activity,
        @NonNull param: VerifyBusinessParamConfig,
        @NonNull handler: Handler,
        isPanel: Boolean?,
        params: VerifyBusinessExtraParams?
    ) {
        init()
        // This is assigned on every call, so a null params clears any device id left from an
        // earlier call.
        AuthenticateUtil.deviceId = params?.deviceId
        val intent = Intent(activity, VerifySystemBasicMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("is_panel", isPanel)
        intent.putExtra("key_verify_param", param)
        if (params != null) {
            intent.putExtra("key_extra_params", JsonUtil.toJson(params))
        }
        // The activity is started with startActivity, so no activity result comes back; the
        // Messenger gives the activity a way to send messages to the caller's Handler.
        intent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(intent)
    }
}
