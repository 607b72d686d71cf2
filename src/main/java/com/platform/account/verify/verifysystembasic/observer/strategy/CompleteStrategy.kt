/*
 * Runs the information-completion step of verification. startCompleteInfo reads the session config
 * and calls completeVerifyInfo on the view model. It then observes the returned LiveData with the
 * host fragment as lifecycle owner. On success it updates the progress LiveData and either opens
 * the returned verification URL in the web view or, without a URL, sends a completion result
 * through the Messenger and finishes the host activity. On failure it updates progress, then
 * either starts the captcha for code 11205 or sends the error code back and finishes.
 */
package com.platform.account.verify.verifysystembasic.observer.strategy

import android.os.Messenger
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.ui.BaseFragment
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.trace.AccountTrace
import com.platform.account.verify.CalibrationSystemTrace
import com.platform.account.verify.ExceptionInformationReturnTrace
import com.platform.account.verify.R
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

private const val TAG = "CompleteStrategy"

/**
 * Built by SelectVerifyTypeStrategyFactory when the session operateType is "COMPLETE_TYPE"; all
 * collaborators are injected, and the messenger and captcha observer may be null.
 */
class CompleteStrategy(
    private val mHostFragment: BaseFragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?
) : IStrategyType {

    /**
     * 描述：
     * 处理信息补全请求成功后的结果
     *
     * @param response   server端返回的数据对象
     */
    private fun doCompleteWorkDone(
        config: VerifyBusinessParamConfig,
        response: AcApiResponse<VerifyCompleteBean.Result>
    ) {
        // data can be null, so url can be null; TextUtils.isEmpty treats null and "" alike, and
        // both take the else branch.
        val url = response.data?.verificationUrl
        if (!TextUtils.isEmpty(url)) {
            // 接口调用成功后，拿到的url进行加载H5页面
            mWebViewObserver.startWebView(url, mHostFragment.sourceInfo)
        } else {
            AccountLogUtil.i(TAG,"completeUrl is null or empty")
            AccountTrace.upload(
                ExceptionInformationReturnTrace.information(
                    response.code.toString(),
                    "completeUrl is null or empty",
                    config.businessId
                )
            )
            // Example: completeExistCode "X" gives COMPLETE_RESULT_CODE_EXIST, while null or ""
            // gives COMPLETE_RESULT_CODE_SUCCESS; the server message is passed along with either
            // code.
            val hasComplete = !TextUtils.isEmpty(
                response.data?.completeExistCode
            )
            AccountLogUtil.i(TAG,"hasComplete:$hasComplete")
            val resultCode =
                if (hasComplete) "COMPLETE_RESULT_CODE_EXIST" else "COMPLETE_RESULT_CODE_SUCCESS"
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger,
                InnerVerifyResultData(resultCode, response.message),
                config.businessId,
                config.requestCode,
                config.operateType
            )
            // Once the result is sent, the flow ends here; only the URL branch keeps the host open
            // for the H5 page.
            finishActivity()
        }
    }

    /**
     * 描述：
     * 宿主已添加时结束其所在的Activity
     */
    private fun finishActivity() {
        // A detached fragment has no activity, so finishing is skipped rather than dereferencing a
        // null activity.
        if (mHostFragment.isAdded){
            mHostFragment.activity?.finish()
        }
    }

    /**
     * 描述：
     * 发起信息补全请求并处理返回结果
     */
    private fun startCompleteInfo(ticket: String?) {
        val config = mSessionViewModel.mVerifyBusinessParamConfig
        // With no config, nothing is traced, requested or reported, and the host stays open.
        config?.let{
            AccountTrace.upload(
                CalibrationSystemTrace.enterTheProcess(
                    "empty",
                    "loading",
                    config.businessId
                )
            )
            val mk = config.mk
            val s = config.mS
            val appId = config.appId
            val businessId = config.businessId
            val deviceId = config.deviceId
            val userToken = config.userToken
            val processToken = config.processToken
            val env = mSessionViewModel.mEnvStr
            val packageName = mHostFragment.sourceInfo.packageName
            // Each call adds a new observer; since the fragment is the owner, callbacks arrive
            // only while it is active and are removed when it is destroyed.
            mVerifySysBasicViewModel.completeVerifyInfo(
                mk,
                s,
                appId,
                businessId,
                deviceId,
                userToken,
                processToken,
                ticket,
                env,
                packageName
            ).observe(
                mHostFragment
            ) { response ->
                val show = TextUtils.isEmpty(ticket)

                // show is true only when ticket is null or empty, and it is passed to both
                // progress updates below.
                if (response.isSuccess()) {
                    // Success always reports the safe-environment string before the URL or result
                    // handling runs.
                    mSessionViewModel.mProgressLiveData.value =
                        VerifySysProgressBean.create(
                            R.string.verify_sys_check_env_safe_str,
                            show,
                            true, "show_check_type"
                        )

                    AccountTrace.upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "page",
                            "success",
                            config.businessId
                        )
                    )
                    // Control passes to doCompleteWorkDone, which decides between loading the web
                    // view and returning a result.
                    doCompleteWorkDone(config, response)
                } else {
                    AccountLogUtil.i("VerifySysMainFragment", "code=" + response.code + "\t message = " + response.message)
                    AccountTrace.upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "empty",
                            response.message ?: "",
                            config.businessId
                        )
                    )
                    AccountTrace.upload(
                        ExceptionInformationReturnTrace.information(
                            response.code.toString(),
                            response.message ?: "empty",
                            config.businessId
                        )
                    )
                    // 提供给进度条面板隐藏
                    val stringId =
                        if (response.code == 1117001) R.string.verify_sys_check_env_high_risk_str else R.string.verify_sys_check_env_safe_str
                    // Example: code 1117001 selects the high-risk string, and every other failure
                    // code selects the safe string.
                    mSessionViewModel.mProgressLiveData.setValue(
                        VerifySysProgressBean.create(
                            stringId,
                            show,
                            true, "show_check_type"
                        )
                    )
                    
                    // This check runs after the progress update, so the panel changes even when
                    // the captcha follows.
                    if (response.code == 11205) {
                        // 开启检验码检查
                         mCaptchaObserver?.startCaptcha(response.data?.errorData?.captchaHtml)
                        // Returning here skips the result message and finishActivity, so the host
                        // stays open for the captcha page.
                        return@observe
                    }
                    
                    // 其他错误码时回传结果码和信息，并结束宿主
                    SendMsgUtil.sendVerifyResultMessage(
                        mMessenger,
                        InnerVerifyResultData(
                            response.code.toString(),
                            response.message
                        ),
                        config.businessId,
                        config.requestCode,
                        config.operateType
                    )
                    // Any failure other than 11205 ends the host after its code and message are
                    // sent.
                    finishActivity()
                }
            }
        }
    }

    /**
     * The argument is forwarded unchanged as the ticket for the completion request.
     */
    override fun doVerifySysWork(toastMsg:String?) {
        startCompleteInfo(toastMsg)
    }
}
