/*
 * Runs one verification session for a host fragment. It asks the view model for the client
 * verification config, observes the returned LiveData on the fragment, and on each response takes
 * one branch: return a ticket at once, open the web verification page, start a captcha, or report
 * failure. Results go back through the optional Messenger via SendMsgUtil, and the hosting
 * activity is then finished. The session progress text lives in
 * SessionViewModel.mProgressLiveData. The auth values in AuthenticateUtil are written just before
 * the web view opens. When no ticketNo is given, a successful response is acted on only after a
 * 2200 ms delay.
 */
package com.platform.account.verify.verifysystembasic.observer.strategy

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.text.TextUtils

import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.ui.BaseFragment
import com.platform.account.base.utils.ui.CustomToast
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.trace.AccountTrace
import com.platform.account.verify.CalibrationSystemTrace
import com.platform.account.verify.R
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * mMessenger and mCaptchaObserver may be null: result messages are handed to SendMsgUtil with a
 * null messenger, and a captcha request is silently dropped without an observer.
 */
internal class VerifyStrategy(
    private val mHostFragment: BaseFragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?,
) : IStrategyType {

    /**
     * Replaced with a new main-looper handler on every response emission; it is only used to post
     * the delayed success step.
     */
    private var mHandler: Handler? = null

    /**
     * Entry point from IStrategyType; all work is driven by the config response observed in
     * queryVerifyClientConfig.
     */
    override fun doVerifySysWork(ticketNo: String?) {
        queryVerifyClientConfig(ticketNo)
    }

    /**
     * 获取客户端验证配置信息
     */
    private fun queryVerifyClientConfig(ticketNo: String?) {
        // Without a business config nothing happens: no trace, no request, no result message and
        // no finish.
        val verifyBusinessParamConfig = mSessionViewModel.mVerifyBusinessParamConfig ?: return
        //埋点-进入流程
        AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", "loading", verifyBusinessParamConfig.businessId))
        // Captured once here and reused by the delayed or immediate doVerifyWork call when opening
        // the web view.
        val sourceInfo = mHostFragment.sourceInfo
        // Observed with the fragment as lifecycle owner, so responses are only delivered while the
        // fragment is active and the observer is dropped when it is destroyed.
        mVerifySysBasicViewModel.queryVerifyClientConfig(
            verifyBusinessParamConfig.mk,
            verifyBusinessParamConfig.ms,
            verifyBusinessParamConfig.appId,
            verifyBusinessParamConfig.businessId,
            AuthenticateUtil.deviceId,
            verifyBusinessParamConfig.ssoId,
            verifyBusinessParamConfig.userToken,
            verifyBusinessParamConfig.processToken,
            ticketNo,
            mSessionViewModel.mEnvStr,
            sourceInfo
        )
            .observe(mHostFragment) { response ->
                val isFinishPage = TextUtils.isEmpty(ticketNo)
                mHandler = Handler(Looper.getMainLooper())
                if (response.isSuccess) {
                    //埋点-拉取验证配置信息成功
                    AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("page", "success", verifyBusinessParamConfig.businessId))
                    // The second flag is true exactly when no ticketNo was passed, matching the
                    // delayed branch below.
                    mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(R.string.verify_sys_check_env_safe_str, isFinishPage, true, "show_check_type")
                    // For example, ticketNo null or "" makes isFinishPage true, so the check text
                    // stays on screen for 2.2 s before the ticket or web step runs; a non-empty
                    // ticketNo proceeds at once.
                    if (isFinishPage) {
                        mHandler?.postDelayed({
                            if (skipVerifyWork(mMessenger, verifyBusinessParamConfig, response)) return@postDelayed
                            doVerifyWork(mMessenger, verifyBusinessParamConfig, response, sourceInfo)
                        }, 2200L)
                    } else {
                        // return@observe only leaves this lambda; the LiveData observer stays
                        // registered.
                        if (skipVerifyWork(mMessenger, verifyBusinessParamConfig, response)) return@observe
                        doVerifyWork(mMessenger, verifyBusinessParamConfig, response, sourceInfo)
                    }
                } else {
                    //埋点-拉取验证配置信息失败
                    AccountLogUtil.i("VerifySysMainFragment", "code=" + response.code + "\t message = " + response.message)
                    // A null message is traced as an empty string.
                    AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", response.message ?: "", verifyBusinessParamConfig.businessId))
                    // Code 1117001 picks the high-risk string; every other failure code shows the
                    // same safe string used on success.
                    val envErrorMsgRes: Int =
                        if ((response.code == 1117001)) R.string.verify_sys_check_env_high_risk_str else R.string.verify_sys_check_env_safe_str
                    mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(envErrorMsgRes, isFinishPage, true, "show_check_type")
                    //验证码校验
                    if (response.code == 11205) {
                        // The captcha HTML may be null when the response has no error data. This
                        // branch neither sends a result nor finishes, so the session stays open
                        // for the captcha.
                        mCaptchaObserver?.startCaptcha(response.data?.errorData?.captchaHtml)
                        mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(envErrorMsgRes, false, true, "show_check_type")
                        return@observe
                    }
                    // The toast is extra; code 11207 still falls through to the failure message
                    // and finish below.
                    if (response.code == 11207) {
                        CustomToast.showToast(mHostFragment.requireContext(), response.message)
                    }
                    // The numeric response code is sent as a string, for example 11207 becomes
                    // "11207".
                    SendMsgUtil.sendVerifyResultMessage(
                        mMessenger,
                        InnerVerifyResultData(response.code.toString(), response.message),
                        verifyBusinessParamConfig.businessId,
                        verifyBusinessParamConfig.requestCode,
                        verifyBusinessParamConfig.operateType
                    )
                    finishActivity()
                }
            }
    }

    /**
     * 若后台不用验证
     * 1、直接返回当前成功结果
     * 2、结束当前Activity
     *
     * @return boolean
     */
    private fun skipVerifyWork(messenger: Messenger?, verifyBusinessParamConfig: VerifyBusinessParamConfig, response: AcApiResponse<VerifyConfigBean.Result>): Boolean {
        //若后台不用验证
        if (!TextUtils.isEmpty(response.data?.ticketNo)) {
            // A non-empty ticketNo in the config response means the flow can end here with
            // success, carrying that ticket to the caller.
            AccountLogUtil.i("VerifySysMainFragment", "can pass verify")
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(response.code.toString(), response.message, InnerVerifyResultData.Data(response.data?.ticketNo)),
                verifyBusinessParamConfig.businessId,
                verifyBusinessParamConfig.requestCode,
                verifyBusinessParamConfig.operateType
            )
            finishActivity()
            // True tells callers to skip doVerifyWork, since the result is already sent and the
            // activity is finishing.
            return true
        }
        return false
    }

    /**
     * 设置认证数据
     */
    private fun setAuthenticateData(response: AcApiResponse<VerifyConfigBean.Result>) {
        // Overwrites the shared static auth values on each verify run; a response without data
        // sets all three to null.
        AuthenticateUtil.aesSec = response.data?.aesSec
        AuthenticateUtil.randomCode = response.data?.randomCode
        AuthenticateUtil.faceSupplier = response.data?.faceProviderType
    }

    private fun finishActivity() {
        // Guards against a fragment that is no longer attached; a null activity is also tolerated.
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    /**
     * 执行验证逻辑
     */
    private fun doVerifyWork(
        messenger: Messenger?,
        verifyBusinessParamConfig: VerifyBusinessParamConfig,
        response: AcApiResponse<VerifyConfigBean.Result>,
        sourceInfo: AcSourceInfo
    ) {
        //重点，保存认证数据
        setAuthenticateData(response)

        // This must run after setAuthenticateData, so the web page flow sees the fresh auth
        // values.
        val verificationUrl = response.data?.verificationUrl
        if (!TextUtils.isEmpty(verificationUrl)) {
            // The non-null assertion holds because isEmpty returned false, which rules out null.
            mWebViewObserver.startWebView(verificationUrl!!, sourceInfo)
        } else {
            AccountLogUtil.i("VerifySysMainFragment", "verificationUrl is null or empty")
            // A missing URL is reported with the literal code "VERIFY_RESULT_CODE_FAILED" instead
            // of the numeric response code.
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", response.message),
                verifyBusinessParamConfig.businessId,
                verifyBusinessParamConfig.requestCode,
                verifyBusinessParamConfig.operateType
            )
            finishActivity()
        }
    }

}
