/*
 * Wires the verification flow to a host fragment's lifecycle and reports results back through a
 * Messenger. On creation it registers a captcha observer, picks a handler from the session's
 * operate type, and listens for captcha results from the parent fragment manager. The session view
 * model's business config drives both the handler choice and the message routing.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Messenger
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.verify2.VerifyCallback as ActionExecutor
import com.jalrovik.verify2.VerifyFragment as CompleteHandler
import com.jalrovik.verify2.VerifySysMainFragment as VerifyHandler
import com.jalrovik.avatar.CallbackDispatcher
import com.jalrovik.fragment.BaseFragment
import com.jalrovik.log.Logger2
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import java.lang.ref.SoftReference

class SelectActionTypeObserver(
    val hostFragment: BaseFragment,
    val messenger: Messenger?,
    val webViewObserver: WebViewObserver,
    val verifyViewModel: VerifySysBasicViewModel,
    val sessionViewModel: VerifyViewModel
): DefaultLifecycleObserver {

    /**
     * Stays null until onCreate runs, and also whenever the operate type matches neither of the
     * two handled values.
     */
    var actionExecutor: ActionExecutor? = null

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onCreate(owner: LifecycleOwner) {
        // A single captcha observer is attached to the host's lifecycle and handed to whichever
        // handler is built, so both share one instance.
        val verifyCaptchaObserver = VerifyCaptchaObserver(hostFragment)
        hostFragment.lifecycle.addObserver(verifyCaptchaObserver)
        val hostFragmentNew: BaseFragment? = SoftReference<
                Fragment>(hostFragment)
            .get() as BaseFragment?
        val operateType = sessionViewModel.businessParamConfig?.operateType
        // Only the exact strings "VERIFY_TYPE" and "COMPLETE_TYPE" select a handler. A null config
        // or any other value leaves the executor null.
        val fragment = if (operateType == "VERIFY_TYPE") {
            hostFragmentNew?.let { VerifyHandler(it, messenger, webViewObserver, verifyViewModel,
                sessionViewModel, verifyCaptchaObserver) }
        } else if (operateType == "COMPLETE_TYPE") {
            hostFragmentNew?.let { CompleteHandler(it, messenger, webViewObserver, verifyViewModel,
                sessionViewModel, verifyCaptchaObserver) }
        } else {
            null
        }
        actionExecutor = fragment

        // This check must come before the listener is registered, because parentFragmentManager
        // throws when the fragment is not attached. The executor is still set in that case.
        if (!hostFragment.isAdded) {
            Logger2.warn("SelectActionTypeObserver", "mHostFragment is not add");
            return
        }

        val verifyCaptchaListener = CallbackDispatcher(21, this)
        // Using hostFragment as the lifecycle owner removes the listener automatically once the
        // host is destroyed.
        hostFragment.parentFragmentManager.setFragmentResultListener(
            "verify_captcha_result",
            hostFragment,
            verifyCaptchaListener
        )
    }

    /**
     * 按当前业务参数向调用方发送验证结果
     */
    fun sendCancelResult() {
        // If no business config is set, nothing is sent.
        sessionViewModel.businessParamConfig?.let { config ->
            val resultData = InnerVerifyResultData(null, null,
                InnerVerifyResultData.Data(null, true)
            )
            SendMsgUtil.sendVerifyResultMessage(messenger, resultData, config.businessId, config.requestCode, config.operateType, null)
        }
    }
}
