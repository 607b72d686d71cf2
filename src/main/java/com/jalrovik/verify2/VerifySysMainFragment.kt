package com.jalrovik.verify2

import android.os.Handler
import android.os.Messenger
import android.text.TextUtils
import com.jalrovik.account4.AccountUtils
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil
import com.jalrovik.verifysession.VerifySsoLiveDataRequest
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel as VerifyViewModel
import com.jalrovik.log.Logger2
import com.jalrovik.fragment.BaseFragment
import com.jalrovik.logincheck.LoginCheckResultHandler
import com.platform.account.verify.CalibrationSystemTrace
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.bean.AcVerifyConfigResponse
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.base.data.AcSourceInfo

class VerifySysMainFragment(
    @JvmField val fragment: BaseFragment,
    @JvmField val messenger: Messenger?,
    val webViewObserver: WebViewObserver,
    @JvmField val viewModel: VerifySysBasicViewModel,
    val sessionViewModel: VerifyViewModel,
    @JvmField val captchaObserver: VerifyCaptchaObserver,
) : VerifyCallback {
    @JvmField var handler: Handler? = null

    /**
     * 开始过程
     */
    override fun onProcessStart(processType: String) {
        // When businessConfig is null nothing happens: no event is reported and no SSO request is
        // made.
        sessionViewModel.mVerifyBusinessParamConfig?.let { businessConfig ->
            com.platform.account.support.trace.AccountTrace.upload(
                CalibrationSystemTrace.enterTheProcess("empty", "loading", businessConfig.businessId)
            )
            // Unlike VerifyFragment, this request sends AccountUtils.pendingName and the ssoId
            // instead of the deviceId. The result goes to LoginCheckResultHandler, observed for
            // the lifetime of fragment.
            VerifySsoLiveDataRequest(
                viewModel,
                businessConfig.mk,
                businessConfig.ms,
                businessConfig.appId,
                businessConfig.businessId,
                AccountUtils.pendingName,
                businessConfig.ssoId,
                businessConfig.processToken,
                processType,
                sessionViewModel.mEnvStr,
                fragment.sourceInfo
            ).liveData.observe(
                fragment,
                LoginCheckResultHandler(
                    processType,
                    this,
                    businessConfig,
                    fragment.sourceInfo,
                    1
                )
            )
        }
    }

    /**
     * Saves three response fields into AccountUtils first, then opens the verification URL in the
     * web view. If the URL is null or empty, it sends a failed result through the messenger and
     * closes the activity.
     */
    fun handleVerifyConfig(
        messenger: Messenger?,
        businessParamConfig: VerifyBusinessParamConfig,
        acNetResponse: AcNetResponse<AcVerifyConfigResponse, AcVerifyConfigResponse.ErrorData?>,
        sourceInfo: AcSourceInfo
    ) {
        // These are written before the URL check, so they are overwritten, possibly with null,
        // even when the flow fails.
        AccountUtils.stateText = acNetResponse.data?.aesSec
        AccountUtils.pendingId = acNetResponse.data?.randomCode
        AccountUtils.pendingUrl = acNetResponse.data?.faceProviderType
        val verificationUrl: String? = acNetResponse.data?.verificationUrl
        if (!TextUtils.isEmpty(verificationUrl)) {
            webViewObserver.startWebView(verificationUrl, sourceInfo)
        } else {
            Logger2.infoWithTag(TAG, "verificationUrl is null or empty")
            val data =
                InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", acNetResponse.error?.message)
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                data,
                businessParamConfig.businessId,
                businessParamConfig.requestCode,
                businessParamConfig.operateType,
                null
            )
            finishActivity()
        }
    }

    /**
     * Only finishes when the fragment is attached; a detached fragment has no activity to close.
     */
    fun finishActivity() {
        if (fragment.isAdded) {
            fragment.activity?.finish()
        }
    }

    /**
     * Returns true when the response already carries a ticket number. The ticket and the response
     * code are then sent back and the activity is closed. It returns false, with no side effects,
     * when there is no ticket.
     */
    fun tryPassVerify(
        messenger: Messenger?,
        businessParamConfig: VerifyBusinessParamConfig,
        acNetResponse: AcNetResponse<AcVerifyConfigResponse, AcVerifyConfigResponse.ErrorData?>
    ): Boolean {
        if (!TextUtils.isEmpty(
                acNetResponse.data?.ticketNo
            )
        ) {
            Logger2.infoWithTag(TAG, "can pass verify")
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(
                    acNetResponse.code.toString(), acNetResponse.error?.message,
                    InnerVerifyResultData.Data(acNetResponse.data?.ticketNo)
                ),
                businessParamConfig.businessId,
                businessParamConfig.requestCode,
                businessParamConfig.operateType,
                null
            )
            finishActivity()
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "VerifySysMainFragment"
    }
}
