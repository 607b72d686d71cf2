/*
 * Opens the verification web page in VerifySysWebExtActivity and relays its result to a Messenger.
 * onCreate registers an activity-result launcher on the host activity's registry, keyed by this
 * object's hash code, so startWebView works only after onCreate. The contract packs the URL, SDK
 * flag, brand and panel flag into the intent, and it parses the returned JSON into
 * InnerVerifyResultData. The callback sends that data with the session's business id, request code
 * and operate type, then finishes the host activity.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.content.Context
import android.content.Intent
import android.os.Messenger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel

/**
 * 该类不能混淆
 */
@Keep
class WebViewObserver(
    private var fragment: Fragment,
    private var messenger: Messenger?,
    private var mSessionViewModel: SessionViewModel?,
    private val isPanel: Boolean
) : DefaultLifecycleObserver {
    /**
     * Assigned only in start, so calling startWebView before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLauncher: ActivityResultLauncher<WebViewData>

    companion object {
        val TAG: String = WebViewObserver::class.java.simpleName
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        start(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Released on destroy so this observer no longer holds the messenger.
        messenger = null
    }

    data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean = false,
        val currentBrand: String? = null
    )

    private fun start(
        owner: LifecycleOwner
    ) {
        /**
         * Registering with owner lets the registry unregister the launcher automatically when
         * owner is destroyed.
         */
        mLauncher = fragment
            .activity
            ?.activityResultRegistry
            ?.register(hashCode().toString(), owner,
                object : ActivityResultContract<WebViewData, InnerVerifyResultData>() {
                    override fun createIntent(context: Context, input: WebViewData?): Intent {
                        return Intent(fragment.requireActivity(), VerifySysWebExtActivity::class.java)
                                .also {
                                    // CLEAR_TOP reuses an existing VerifySysWebExtActivity in the
                                    // task and clears the activities above it instead of stacking
                                    // a new copy.
                                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    it.putExtra("key_web_url", input?.url)
                                    it.putExtra("key_open_sdk", input?.isOpenSDK)
                                    it.putExtra("key_brand", input?.currentBrand)
                                    it.putExtra("key_is_panel", isPanel)
                                }
                    }

                    override fun parseResult(resultCode: Int, intent: Intent?): InnerVerifyResultData {
                        val data: String = if (intent != null && intent.hasExtra("key_verifyResult")) {
                            intent.extras?.getString("key_verifyResult") as String
                        } else {
                            ""
                        }
                        // A missing extra becomes an empty string. Whenever parsing yields null,
                        // the result is a failure with code VERIFY_RESULT_CODE_FAILED, so the
                        // callback always receives a value.
                        return JsonUtils.stringToClass(data, InnerVerifyResultData::class.java)
                                ?: InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED")
                    }

                }
            ) { output: InnerVerifyResultData? ->

                SendMsgUtil.sendVerifyResultMessage(
                    messenger,
                    output,
                    mSessionViewModel?.mVerifyBusinessParamConfig?.businessId,
                    mSessionViewModel?.mVerifyBusinessParamConfig?.requestCode,
                    mSessionViewModel?.mVerifyBusinessParamConfig?.operateType
                )

                // The host activity is finished after every delivered result, whether success or
                // failure.
                fragment.activity?.finish()
            } as ActivityResultLauncher<WebViewData>
    }

    fun startWebView(url: String?, isOpenSDK: Boolean = false, currentBrand: String? = null) {
        // If the fragment is not added, the launch is skipped and the host activity is closed.
        if (fragment.isAdded) {
            mLauncher.launch(WebViewData(url, isOpenSDK, currentBrand))
        } else {
            fragment.activity?.finish()
        }
    }
}
