package com.jalrovik.verify2

import android.os.Messenger
import com.jalrovik.verifysession.VerifyLiveDataRequest
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.jalrovik.fragment.BaseFragment
import com.platform.account.verify.CalibrationSystemTrace
import com.jalrovik.safeverify.ResponseHandler
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

class VerifyFragment(
    val sourceHolder: BaseFragment,
    val messenger: Messenger?,
    val webViewObserver: WebViewObserver,
    val viewModel: VerifySysBasicViewModel,
    val sessionViewModel: VerifyViewModel,
    val captchaObserver: VerifyCaptchaObserver,
) : VerifyCallback {

    /**
     * 开始过程
     */
    override fun onProcessStart(processType: String) {
        // When businessConfig is null nothing happens: no event is reported and no request is
        // made.
        sessionViewModel.mVerifyBusinessParamConfig?.let { businessConfig ->
            com.platform.account.support.trace.AccountTrace.upload(
                CalibrationSystemTrace.enterTheProcess("empty", "loading", businessConfig.businessId)
            )
            // The response is observed with sourceHolder as lifecycle owner, so delivery stops
            // once that fragment is destroyed. ResponseHandler gets this callback and the same
            // businessConfig.
            VerifyLiveDataRequest(
                viewModel,
                businessConfig.mk,
                businessConfig.ms,
                businessConfig.appId,
                businessConfig.businessId,
                businessConfig.deviceId,
                businessConfig.processToken,
                processType,
                sessionViewModel.mEnvStr,
                sourceHolder.sourceInfo
            ).liveData.observe(
                sourceHolder,
                ResponseHandler(processType, this, businessConfig)
            )
        }
    }

}
