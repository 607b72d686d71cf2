/*
 * Runs a captcha check for a fragment and returns its outcome through the fragment result API.
 * startCaptcha opens the captcha dialog activity with a main-looper WeakHandler whose callback is
 * this object. A message with what 111 stores the result, and the next onResume posts it on the
 * parent fragment manager under "verify_captcha_result".
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.log.Logger2
import com.platform.account.captcha.CaptchaPageResponse
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha
import com.platform.account.verify.verifysystembasic.utils.WeakHandler

/**
 * @desc 对captcha的所有动作进行监听
 */
class VerifyCaptchaObserver(private val mTargetFragment: Fragment?) : DefaultLifecycleObserver,
    Handler.Callback {

    companion object {
        private val TAG = VerifyCaptchaObserver::class.java.canonicalName
    }

    /**
     * This is the pending captcha outcome, set from the handler and consumed once by onResume.
     * Null means there is nothing to deliver.
     */
    private var mResult: UCVerifyCaptcha.UCCaptchaVerifyResult? = null
    private var mWeakHandler: WeakHandler? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            111 -> {
                // The result is only stored here, so it reaches the fragment result listener when
                // the fragment next resumes.
                mResult = msg.obj as UCVerifyCaptcha.UCCaptchaVerifyResult
            }
        }
        // Returning false lets the Handler's own handleMessage also see the message, per the
        // Handler.Callback contract.
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Passing null removes every pending callback and message, so no result is stored after
        // destroy.
        mWeakHandler?.removeCallbacksAndMessages(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        mResult?.run {
            val bundle = Bundle()
            if (mResult?.success == true) {
                //如果返回的是true
                Logger2.info(TAG?: "", "mResult is true")
                bundle.putString(
                    "verify_captcha_result",
                    this.result
                )
            } else {
                Logger2.info(TAG?: "", "mResult is false")
                // A cancel reason, compared ignoring case, is passed through as is. Any other
                // failure, including a null reason, becomes "captcha_fail".
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(
                        mResult?.failReson, ignoreCase = true
                    )
                ) {
                    //如果用户取消了
                    bundle.putString(
                        "verify_captcha_result",
                        mResult?.failReson
                    )
                } else {
                    //如果是验证失败
                    bundle.putString(
                        "verify_captcha_result",
                        "captcha_fail"
                    )
                }
            }
            mTargetFragment?.parentFragmentManager?.setFragmentResult("verify_captcha_result", bundle)

            // Cleared so that a later resume does not post the same result again.
            mResult = null
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun startCaptcha(captchaJson: String?) {
        if (mWeakHandler == null) {
            // The handler is created once and reused across calls, and the main looper makes
            // handleMessage run on the UI thread.
            mWeakHandler = WeakHandler(android.os.Looper.getMainLooper(), this)
        }
        val captchaPageResponse = CaptchaPageResponse.parserJson(captchaJson)
        captchaPageResponse?.run {
            // This needs a non-null target fragment that is attached to a context, or the !! or
            // requireContext call throws.
            UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(
                mTargetFragment!!.requireContext(),
                mWeakHandler?.handler,
                this.dialogSize,
                this.html, true
            )
        } ?: run {
            Logger2.error(TAG?: "", "captchaHtmlEntity is null check CaptchaHTML content")
        }
    }
}
