/*
 * Runs the verify step. It queries the verify client config through VerifySysBasicViewModel, using
 * the session's business config, the device id from AuthenticateUtil and the app's version code,
 * then observes the result on the host fragment. On success it shows the safe-environment
 * progress. If the response holds a ticket number, that goes straight back to the caller;
 * otherwise the keys and face supplier are stored in AuthenticateUtil and the verification URL is
 * opened. A client call (empty token) runs that step 2200 ms later through a main-looper Handler.
 * Errors report their code through the messenger and finish the activity, except code 11205, which
 * starts a captcha.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.jalrovik.appinfo.AppInfoUtil2
import com.jalrovik.resource.Resource
import com.jalrovik.log.Logger2
import com.jalrovik.util.ToastUtil
import com.platform.account.base.basic.Status
import com.platform.account.verify.CalibrationSystemTrace
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * 业务方 通知到安全层去 检查 安全环境
 */
internal class VerifyStrategy(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel,
    private val mCaptchaObserver: VerifyCaptchaObserver?
) : IStrategyType {

    /**
     * Assigned inside the observer on every emission, before any postDelayed call, so it is always
     * initialised when the delayed branch uses it.
     */
    private lateinit var mHandler: Handler

    /**
     * 运行 验证的相关操作
     */
    private fun doVerifyWork(
        messenger: Messenger?,
        config: VerifyBusinessParamConfig,
        resource: Resource<VerifyConfigBean.Result?>
    ) {
        // The authentication data is stored before the URL check, so it is set even when the flow
        // then ends because the URL is missing.
        setAuthenticateData(resource)
        val url = resource.data?.verificationUrl
        // A non-empty URL opens the web view; a null or empty one sends VERIFY_RESULT_CODE_FAILED
        // with the response message and finishes the activity.
        if (!TextUtils.isEmpty(url)) {
            mWebViewObserver.startWebView(url)
        } else {
            Logger2.log("VerifySysMainFragment", "verificationUrl is null or empty")
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", resource.message),
                config.businessId,
                config.requestCode, config.operateType
            )
            finishActivity()
        }
    }

    /**
     * Finishes the host activity only while the fragment is attached; otherwise it does nothing.
     */
    private fun finishActivity() {
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    override fun doVerifySysWork(token: String?) {
        queryVerifyClientConfig(token)
    }

    /**
     * 去后台请求数据
     */
    private fun queryVerifyClientConfig(token: String?) {
        // Nothing is requested and no result is sent when the session holds no business config.
        val verifyBusiness = mSessionViewModel.mVerifyBusinessParamConfig ?: return
        // Unlike the completion step, the device id comes from AuthenticateUtil instead of the
        // config, and the ssoId and the app version code as text are also sent.
        val verifyBaseUrl = mVerifySysBasicViewModel.queryVerifyClientConfig(
            verifyBusiness.mk,
            verifyBusiness.mS,
            verifyBusiness.appId,
            verifyBusiness.businessId,
            AuthenticateUtil.INSTANCE.getDeviceId(),
            verifyBusiness.ssoId,
            verifyBusiness.userToken,
            verifyBusiness.processToken,
            token,
            mSessionViewModel.mEnvStr,
            AppInfoUtil2.getVersionCode(mHostFragment.requireContext()).toString()
        )
        // An empty or null token marks a call started by the business side. It changes the
        // progress bean and also whether the result is handled after a delay.
        verifyBaseUrl.observe(mHostFragment) { resource: Resource<VerifyConfigBean.Result?> ->
            val isClientCall = TextUtils.isEmpty(token)
            mHandler = Handler(Looper.getMainLooper())
            when (resource.status) {
                Status.LOADING -> {
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "loading",
                            "empty",
                            verifyBusiness.businessId
                        )
                    )
                }
                Status.SUCCESS -> {
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            "success", "page",
                            verifyBusiness.businessId
                        )
                    )
                    val num = R.string.verify_sys_check_env_safe_str
                    mSessionViewModel.mProgressLiveData.value =
                        VerifySysProgressBean.create(num, isClientCall, true, "show_check_type")

                    // For a client call, the ticket check and web view step run 2200 ms later on
                    // the main looper; for a call with a token they run at once. Either way the
                    // progress bean has already been posted.
                    if (isClientCall) {// 业务方调用时延迟处理结果
                        val delayTime = 2200L
                        mHandler.postDelayed({
                            // Returning from the delayed block only skips doVerifyWork, because
                            // skipVerifyWork has already sent the ticket result and finished the
                            // activity.
                            if (skipVerifyWork(mMessenger, verifyBusiness, resource)) return@postDelayed
                            //继续运行 WebView的相关对象
                            doVerifyWork(mMessenger, verifyBusiness, resource)
                        }, delayTime)

                    } else {
                        if (skipVerifyWork(mMessenger, verifyBusiness, resource)) return@observe
                        //继续运行 WebView的相关对象
                        doVerifyWork(mMessenger, verifyBusiness, resource)
                    }
                }
                Status.ERROR -> {
                    Logger2.log("VerifySysMainFragment", "code=${resource.code}\t message = ${resource.message}")
                    VerifySysAutoTrace.get().upload(
                        CalibrationSystemTrace.enterTheProcess(
                            resource.message ?: "", "empty",
                            verifyBusiness.businessId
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
                        VerifySysProgressBean.create(progressStrId, isClientCall, true, "show_check_type")

                    //判断是否需要 弹图形验证码 等类似逻辑相关的处理
                    if (resource.code == 11205) {
                        // Code 11205 hands the captcha HTML to the captcha observer and returns
                        // before any result is sent, so the activity stays open; with no observer
                        // nothing further happens.
                        mCaptchaObserver?.startCaptcha(resource.data?.errorData?.captchaHtml)
                        return@observe
                    } else if (resource.code == 11207) {
                        // Code 11207 also shows the message as a toast, then falls through to send
                        // the result and finish like any other error.
                        ToastUtil.showToast(mHostFragment.requireContext(), resource.message)
                    }
                    SendMsgUtil.sendVerifyResultMessage(
                        mMessenger,
                        InnerVerifyResultData(resource.code.toString(), resource.message),
                        verifyBusiness.businessId, verifyBusiness.requestCode, verifyBusiness.operateType
                    )
                    finishActivity()
                }
                else -> {
                    // Any other status is only logged: no trace, no result and the activity stays
                    // open.
                    Logger2.log("VerifySysMainFragment", "else code=${resource.code}\t message = ${resource.message}")
                }
            }
        }
    }

    /**
     * 给安全认证页面传递认证信息
     */
    private fun setAuthenticateData(resource: Resource<VerifyConfigBean.Result?>) {
        // Each value is null when the response carries no data, and it is handed to
        // AuthenticateUtil as it is.
        AuthenticateUtil.INSTANCE.setAesSec(resource.data?.aesSec)
        AuthenticateUtil.INSTANCE.setRandomCode(resource.data?.randomCode)
        AuthenticateUtil.INSTANCE.setFaceSupplier(resource.data?.faceProviderType)
    }

    /**
     * 跳过刷脸之类的验证，通知上游返回结果
     */
    private fun skipVerifyWork(
        messenger: Messenger?,
        verifyBusiness: VerifyBusinessParamConfig,
        resource: Resource<VerifyConfigBean.Result?>
    ): Boolean {
        // A non-empty ticketNo means no further verification is needed. The ticket is sent with
        // the response code and message, the activity is finished, and true tells the caller to
        // stop. A null or empty ticketNo returns false, so the web view step runs next.
        if (!TextUtils.isEmpty(resource.data?.ticketNo)) {//不用再次走验证信息 直接返回
            Logger2.log("VerifySysMainFragment", "can pass verify")
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                InnerVerifyResultData(
                    resource.code.toString(), resource.message,
                    InnerVerifyResultData.Data(
                        resource.data?.ticketNo
                    )
                ),
                verifyBusiness.businessId, verifyBusiness.requestCode, verifyBusiness.operateType
            )
            finishActivity()
            return true
        }
        return false
    }
}
