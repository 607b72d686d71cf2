/*
 * Shows a captcha dialog and delivers its outcome through the fragment result API once the
 * fragment resumes. showCaptchaDialog creates a CaptchaHandler on first use, with this class as
 * its callback, parses the page JSON and opens the dialog. handleMessage only stores the result
 * from messages whose what is 111. onResume turns a stored result into a Bundle under
 * "verify_captcha_result", posts it to the parent fragment manager and clears it.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.captcha.CaptchaHandler
import com.jalrovik.log.Logger2
import com.platform.account.captcha.CaptchaPageResponse
import com.platform.account.captcha.UCVerifyCaptcha

/**
 * fragment may be null. showCaptchaDialog asserts it is non-null, while onResume simply skips
 * posting.
 */
class VerifyCaptchaObserver(val fragment: Fragment?) : DefaultLifecycleObserver, Handler.Callback {
    var captchaHandler: CaptchaHandler? = null
    var captchaResult: UCVerifyCaptcha.UCCaptchaVerifyResult? = null

    fun showCaptchaDialog(captchaParameter: String?) {
        // The handler is created once and reused for every later dialog.
        if (captchaHandler == null) {
            captchaHandler = CaptchaHandler(this)
        }
        val captchaHtmlEntity: CaptchaPageResponse? =
            CaptchaPageResponse.parserJson(captchaParameter)
        // When parsing fails, no dialog opens and captchaResult is left unchanged.
        if (captchaHtmlEntity == null) {
            Logger2.error(
                "com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver",
                "captchaHtmlEntity is null check CaptchaHTML content",
            )
            return
        }
        UCVerifyCaptcha.startCaptchaDialog(
            fragment!!.requireContext(),
            captchaHandler?.handler,
            captchaHtmlEntity.dialogSize,
            captchaHtmlEntity.html,
        )
    }

    /**
     * Returning false reports the message as not consumed, so the Handler's own handling still
     * runs. Posting is deferred to onResume.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 111){
            // The cast throws if obj holds any other type.
            captchaResult = msg.obj as UCVerifyCaptcha.UCCaptchaVerifyResult;
        }
        return false
    }

    /**
     * 销毁时释放所有handler
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // A null token removes every pending callback and message on that handler.
        captchaHandler?.handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (null != captchaResult) {
            val extraInfo = Bundle()
            if (captchaResult != null && captchaResult!!.success) {
                Logger2.info(
                    "com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver",
                    "mResult is true"
                )
                extraInfo.putString(
                    "verify_captcha_result",
                    captchaResult?.result
                )
            } else {
                Logger2.info(
                    "com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver",
                    "mResult is false"
                )
                // The match ignores case. A cancel reason is forwarded as-is so the listener can
                // tell a cancel from a failure. Any other failure, including a null reason,
                // becomes "captcha_fail".
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(
                        captchaResult?.failReason,
                        ignoreCase = true
                    )
                ) {
                    extraInfo.putString(
                        "verify_captcha_result",
                        captchaResult?.failReason
                    )
                } else {
                    extraInfo.putString("verify_captcha_result", "captcha_fail")
                }
            }
            fragment?.parentFragmentManager?.setFragmentResult(
                "verify_captcha_result",
                extraInfo
            )
            // Clearing the result means each outcome is posted once, not again on every later
            // resume.
            captchaResult = null
        }
    }
}
