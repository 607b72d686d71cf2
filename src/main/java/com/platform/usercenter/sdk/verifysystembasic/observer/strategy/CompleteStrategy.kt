/*
 * Runs the completion step of the verification flow. doVerifySysWork passes the token to
 * startCompleteInfo, which reads the session's business config, asks VerifySysBasicViewModel for
 * completion info and observes the result with the host fragment as lifecycle owner. Each emission
 * uploads a trace event. Success and error also post a progress bean to the session's
 * mProgressLiveData. A success with a verification URL opens it in the web view; otherwise, and
 * for most errors, a result goes back through the messenger and the host activity is finished.
 * Error code 11205 starts the captcha instead and leaves the activity open.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Messenger
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.jalrovik.resource.Resource
import com.jalrovik.log.Logger2
import com.platform.account.base.basic.Status
import com.platform.account.verify.CalibrationSystemTrace
import com.platform.account.verify.ExceptionInformationReturnTrace
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * 业务方 通知到安全层去 检查 安全环境
 */
internal class CompleteStrategy(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?
) : IStrategyType {

    /**
     * 运行 完毕的相关操作
     */
    private fun doCompleteWorkDone(
        config: VerifyBusinessParamConfig,
        resource: Resource<VerifyCompleteBean.Result?>
    ) {
        // The verification URL decides the branch: a non-empty URL keeps the activity open for the
        // web page, while a null or empty one ends the flow here.
        val completeUrl = resource.data?.verificationUrl
        if (!TextUtils.isEmpty(completeUrl)) {
            mWebViewObserver.startWebView(completeUrl)
        } else {
            Logger2.log(TAG, "completeUrl is null or empty")
            // A missing URL is reported as an exception trace that carries the response code and
            // businessId.
            VerifySysAutoTrace.get().upload(
                ExceptionInformationReturnTrace.information(
                    resource.code.toString(),
                    "completeUrl is null or empty",
                    config.businessId
                )
            )
            // With no URL, a non-empty completeExistCode makes the result
            // COMPLETE_RESULT_CODE_EXIST, and a null or empty one gives
            // COMPLETE_RESULT_CODE_SUCCESS, so the receiver can tell the two outcomes apart.
            val hasComplete = !TextUtils.isEmpty(resource.data?.completeExistCode)
            Logger2.log(TAG, "hasComplete:$hasComplete")
            val resultCode: String =
                if (hasComplete) "COMPLETE_RESULT_CODE_EXIST" else "COMPLETE_RESULT_CODE_SUCCESS"
            // The result carries the response message plus the config's businessId, requestCode
            // and operateType so the receiver can match it to its request; mMessenger may be null
            // here.
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger,
                InnerVerifyResultData(resultCode, resource.message),
                config.businessId, config.requestCode, config.operateType
            )
            // 发送complete信息，不需要展示complete页面 直接finish掉
            finishActivity()
        }
    }

    /**
     * Finishes the host activity only while the fragment is attached; when it is detached the call
     * does nothing.
     */
    private fun finishActivity() {
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }


    /**
     * 去后台请求数据
     */
    private fun startCompleteInfo(token: String?) {
        // Without a business config in the session nothing is requested and no result is sent.
        val config = mSessionViewModel.mVerifyBusinessParamConfig ?: return
        // The request is built from the session config, the optional token and the session's
        // environment string; the observed result moves through loading, success and error states.
        val completeBaseUrl = mVerifySysBasicViewModel.completeVerifyInfo(
            config.mk,
            config.mS,
            config.appId,
            config.businessId,
            config.deviceId,
            config.userToken,
            config.processToken,
            token,
            mSessionViewModel.mEnvStr
        )
        // An empty or null token marks a call started by the client side, and this flag is passed
        // into every progress bean below.
        completeBaseUrl.observe(mHostFragment) { resource: Resource<VerifyCompleteBean.Result?> ->
            val isClientCall = TextUtils.isEmpty(token)
            when (resource.status) {
                Status.LOADING -> {
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "loading",
                            "empty",
                            config.businessId
                        )
                    )
                }
                Status.SUCCESS -> {
                    // Success always shows the safe-environment string, before the URL is checked.
                    val num = R.string.verify_sys_check_env_safe_str
                    mSessionViewModel.mProgressLiveData.value =
                        VerifySysProgressBean.create(
                            num,
                            isClientCall,
                            true,
                            "show_check_type"
                        )
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "success", "page",
                            config.businessId
                        )
                    )
                    // Progress and trace are posted first, so the progress update happens even
                    // when doCompleteWorkDone finishes the activity right away.
                    doCompleteWorkDone(config, resource)
                }
                Status.ERROR -> {
                    Logger2.log("VerifySysMainFragment", "code=${resource.code}\t message = ${resource.message}")
                    // Two traces are uploaded for an error: a process trace with the message, and
                    // an exception trace with the code and message, using "empty" when the message
                    // is null.
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            resource.message ?: "",
                            "empty",
                            config.businessId
                        )
                    )
                    VerifySysAutoTrace.get().upload(
                        ExceptionInformationReturnTrace.information(
                            resource.code.toString(),
                            resource.message ?: "empty",
                            config.businessId
                        )
                    )
                    // Code 1117001 selects the high-risk string for the progress display; any
                    // other error code keeps the safe string.
                    val progressStrId: Int = if (resource.code == 1117001) {
                        R.string.verify_sys_check_env_high_risk_str
                    } else {
                        R.string.verify_sys_check_env_safe_str
                    }
                    mSessionViewModel.mProgressLiveData.value =
                        VerifySysProgressBean.create(
                            progressStrId,
                            isClientCall,
                            true,
                            "show_check_type"
                        )
                    //判断是否需要 弹图形验证码 等类似逻辑相关的处理
                    if (resource.code == 11205) {
                        // Code 11205 opens the captcha with the HTML from the error data and
                        // returns before any result is sent, so the activity stays open; with no
                        // captcha observer nothing further happens for this emission.
                        mCaptchaObserver?.startCaptcha(resource.data?.errorData?.captchaHtml)
                        return@observe
                    }
                    // Every other error is passed to the caller with its numeric code as text, and
                    // then the activity is closed.
                    SendMsgUtil.sendVerifyResultMessage(
                        mMessenger,
                        InnerVerifyResultData(resource.code.toString(), resource.message),
                        config.businessId, config.requestCode, config.operateType
                    )
                    finishActivity()
                }
                else -> {}
            }
        }
    }

    /**
     * Entry point from IStrategyType; the token may be null for a client-started call.
     */
    override fun doVerifySysWork(token: String?) {
        startCompleteInfo(token)
    }

    companion object {
        private const val TAG = "CompleteStrategy"
    }
}
