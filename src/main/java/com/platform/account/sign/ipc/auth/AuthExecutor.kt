/*
 * Handles an IPC auth request from a calling app and answers through its ResultReceiver with
 * tokens, a failure code, or an intent that opens an auth page. execute parses the JSON params and
 * rate-limits requests that may not show a page. It then fetches tokens silently when an account
 * is logged in, or routes to a page flow otherwise. Silent failures go through handleError, and
 * every page flow passes through sendJumpAuthIntent, which builds an IPC process, caches it by
 * package and appId, and returns its entry intent. Every branch that completes sends one result
 * and calls traceExit, which uploads the exit trace and feeds silent outcomes back to the shared
 * frequency controller.
 */
package com.platform.account.sign.ipc.auth

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver

import com.platform.account.api.ICoreProvider
import com.platform.account.api.IDiffOverseaOpProvider
import com.platform.account.base.basic.Resource
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.app.AppInfoUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.base.utils.os.PackageUtil
import com.platform.account.ipc.IAcIpcExecutor
import com.platform.account.sign.SdkInvokeTrace
import com.platform.account.sign.ipc.process.AcBaseIpcProcess
import com.platform.account.sign.ipc.process.AcIpcProcessCache
import com.platform.account.sign.util.feq.AcFreqControlUtils
import com.platform.account.sign.util.feq.AcFreqController
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.newnet.AcAppNetManager
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor
import com.platform.account.support.trace.AcTraceManager
import com.platform.account.token.manager.AcTokenManager
import com.platform.account.token.manager.api.bean.AcBizAuthResponse
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper

import router.ServiceHub

/**
 * auth request
 */
class AuthExecutor(val context: Context) : IAcIpcExecutor {

    /**
     * Read only by createIpcProcess, which passes it on, as an empty string when null, beside the
     * per-call traceId parameter.
     */
    private var traceId: String? = null

    /**
     * The context parameter is used for the signature lookup, the frequency check and the page
     * flows, while traceExit uses the constructor's context property instead. The entry trace is
     * uploaded before any result is sent.
     */
    override fun execute(context: Context, basicInfoBean: BasicInfoBean, traceId: String?, paramsJson: String?,
        receiver: ResultReceiver) {
        //① check params
        //② check login status
        //③ go auth process
        val pkgName = basicInfoBean.pkgName
        AccountLogUtil.i(TAG, "execute auth request by appId = ${basicInfoBean.bizAppId} pkg = $pkgName"+", traceId: "+traceId)
        AccountLogUtil.d(TAG, "params json: $paramsJson")
        // When this yields null, the request ends with AUTH_REQ_PARAMS_NULL before login state or
        // frequency are looked at, and the entry trace goes out with empty appId, appKey and
        // device status.
        val authRequestBean: AcAuthLoginRequestBean? = JsonUtil.stringToClass(paramsJson, AcAuthLoginRequestBean::class.java)
        if (authRequestBean == null) {
            traceEnter(null,  basicInfoBean, traceId)
            AccountLogUtil.e(TAG, "execute auth request error: params is null")
            val code = ResponseEnum.AUTH_REQ_PARAMS_NULL.code
            val msg = ResponseEnum.AUTH_REQ_PARAMS_NULL.remark
            ResultHelper.sendFailResult(receiver, code, msg)
            // With a null bean, traceExit treats isShowPage as true, so this failure is never fed
            // to the frequency controller.
            traceExit(null, basicInfoBean, code, msg, traceId)
            return
        }
        val hasLogin = coreProvider.isLogin()
        // The caller's signature is later copied into AuthResponse and handed to any page process.
        val pkgSign = PackageUtil.getSignFormPackage(context, pkgName)
        AccountLogUtil.i(TAG, "getAccountToken, hasLogin? $hasLogin")

        traceEnter(authRequestBean,  basicInfoBean, traceId)

        // Only requests with isShowPage false are rate limited, under an API name built from
        // appId. traceExit reports the outcomes of those same requests back to the controller, so
        // each decision depends on earlier results.
        if (!authRequestBean.isShowPage && !getFeqController(context).isAllowRequest(AcFreqControlUtils.getAuthFeqApiName(authRequestBean.appId))) {
            AccountLogUtil.e(TAG, "feq control!")
            val code = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.code
            val msg = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.remark
            ResultHelper.sendFailResult(receiver, code, msg)
            // traceExit excludes this frequency error from its feedback, so a rejection is not
            // counted as another call result.
            traceExit(authRequestBean, basicInfoBean, code, msg, traceId)
            return
        }

        // Logged in: try tokens without UI, and let the lambda turn any failure into a re-login
        // page or a plain failure. Not logged in: go straight to the combined login-and-auth page
        // flow.
        if (hasLogin) {
            AccountLogUtil.i(TAG, "execute auth request start authSilently")
            authSilently(context, traceId, basicInfoBean, authRequestBean, pkgSign, receiver) {code, errorMsg ->
                handleError(context, code, errorMsg, traceId, basicInfoBean, authRequestBean, pkgSign, receiver)
            }
        } else {
            sendJumpAuthIntent(context, "TYPE_LOGIN_AND_AUTH", traceId, basicInfoBean, authRequestBean, pkgSign, receiver)
        }
    }

    private fun authSilently(
        context: Context,
        traceId: String?,
        basicInfoBean: BasicInfoBean,
        authRequestBean: AcAuthLoginRequestBean,
        pkgSign: String,
        receiver: ResultReceiver,
        invokeError: (errorCode: Int, errorMsg: String) -> Unit) {
        // A false return means checkOpAuth has already answered the receiver and traced the exit,
        // so nothing more may be sent here.
        if (!checkOpAuth(context, basicInfoBean.pkgName, traceId, basicInfoBean, authRequestBean, pkgSign, receiver)) {
            AccountLogUtil.e(TAG, "checkOpAuth: op not auth")
            return
        }
        // Unlike the source infos built for tracing, this one also carries sdkVersion as its sixth
        // argument.
        val sourceInfo = AcSourceInfo(
            BizAppInfo(
                basicInfoBean.pkgName,
                basicInfoBean.pkgVersion,
                authRequestBean.appId,
                authRequestBean.appKey,
                traceId,
                basicInfoBean.sdkVersion
            )
        )
        // requestAuthLogin invokes this callback before it returns, so the result is sent on the
        // current thread.
        requestAuthLogin(sourceInfo, authRequestBean, pkgSign) { resource ->
            val response = resource.data
            if (Resource.isSuccessed(resource.status) && response != null) {
                handleSuccessResult(response, traceId, basicInfoBean, authRequestBean, receiver)
            } else {
                AccountLogUtil.e(TAG,
                    "authSilently callback resource handle error, code: " + resource.code)
                // A null message is replaced by "none" before handleError decides between re-login
                // and a plain failure.
                invokeError(resource.code, resource.message ?: "none")
            }

        }
    }

    /**
     * Returns true to continue the silent flow. It returns false only when the oversea provider
     * resolves, AppInfoUtil.isOverseaOp holds for the context, and pkgName is not op-authorized;
     * in that case the 1PLUS page flow has already been sent.
     */
    private fun checkOpAuth(context: Context, pkgName: String?, traceId: String?, basicInfoBean: BasicInfoBean, authRequestBean: AcAuthLoginRequestBean, pkgSign: String?,
        receiver: ResultReceiver): Boolean {
        // Any exception from the route lookup or the cast, including a null from navigation, gives
        // null here. That skips the check and lets silent auth proceed.
        val acIDiffOverseaOpProvider: IDiffOverseaOpProvider? = try {
            ServiceHub.getInstance().build("/diff_account_oversea/oversea_op").navigation() as IDiffOverseaOpProvider
        } catch (e: java.lang.Exception) {
            null
        }
        if (acIDiffOverseaOpProvider != null &&
            AppInfoUtil.isOverseaOp(context) &&
            !acIDiffOverseaOpProvider.isOpAuth(pkgName)) {
            AccountLogUtil.i(TAG, "execute auth request start opAuth")
            sendJumpAuthIntent(context, "TYPE_1PLUS_LOGIN_AND_AUTH", traceId, basicInfoBean, authRequestBean, pkgSign, receiver)
            return false
        }
        return true
    }

    /**
     * Codes that AcTokenInValidInterceptor judges token-invalid reopen login through a page, and
     * every other code is passed to the caller unchanged. Example: a token-invalid code with
     * isShowPage false ends as AUTH_NOT_SHOW_PAGE with the message "need
     * TYPE_INVALID_LOGIN_AND_AUTH , " plus the remark, not the original code.
     */
    private fun handleError(context: Context, errorCode: Int,
                            errorMsg: String?,
                            traceId: String?,
                            basicInfoBean: BasicInfoBean,
                            authRequestBean: AcAuthLoginRequestBean,
                            pkgSign: String?,
                            receiver: ResultReceiver
    ) {
        if (AcTokenInValidInterceptor.isTokenCodeInValid(errorCode)) {
            sendJumpAuthIntent(context, "TYPE_INVALID_LOGIN_AND_AUTH",
                traceId, basicInfoBean,
                authRequestBean, pkgSign, receiver)
        } else {
            AccountLogUtil.e(TAG, "handleErrorNotUpgrade code: $errorCode, msg: $errorMsg")
            ResultHelper.sendFailResult(receiver, errorCode, errorMsg)
            traceExit(authRequestBean,  basicInfoBean, errorCode, errorMsg, traceId)
        }
    }

    /**
     * The whole AuthResponse travels as one JSON string under KEY_RESULT, and the exit trace
     * records SUCCESS.
     */
    private fun handleSuccessResult(response: AuthResponse, traceId: String?,
                                    basicInfoBean: BasicInfoBean,
                                    authRequestBean: AcAuthLoginRequestBean,
                                    receiver: ResultReceiver) {
        AccountLogUtil.i(TAG, "authSilently callback resource success")
        ResultHelper.sendSuccessResult(receiver, Bundle().apply {
            putString("KEY_RESULT", JsonUtil.toJson(response))
        })
        traceExit(authRequestBean,  basicInfoBean,
            ResponseEnum.SUCCESS.code, ResponseEnum.SUCCESS.remark, traceId)
    }


    /**
     * Maps a type string to its process class. The three literals must match those passed by
     * execute, checkOpAuth and handleError, and any other value logs an error and returns null. A
     * created process is stored in AcIpcProcessCache under the package name and appId.
     */
    private fun createIpcProcess(context: Context,
                                 type: String,
                                 traceId: String?,
                                 basicInfoBean: BasicInfoBean,
                                 authRequestBean: AcAuthLoginRequestBean,
                                 pkgSign: String?,
                                 receiver: ResultReceiver): AcBaseIpcProcess<*>? {
        val process = when (type) {
            "TYPE_LOGIN_AND_AUTH" -> AcLoginAuthProcess(context, authRequestBean,
                basicInfoBean, pkgSign.orEmpty(), this.traceId ?: "", traceId, receiver)
            "TYPE_1PLUS_LOGIN_AND_AUTH" -> Ac1PlusLoginAuthProcess(context,
                authRequestBean,basicInfoBean, pkgSign.orEmpty(), this.traceId ?: "", traceId, receiver)
            "TYPE_INVALID_LOGIN_AND_AUTH" -> AcInvalidLoginAuthProcess(
                context, authRequestBean, basicInfoBean, pkgSign.orEmpty(), this.traceId ?: "", traceId, receiver)
            else -> {
                AccountLogUtil.e(TAG, "createIpcProcess error! no type $type")
                null
            }
        }
        process?.apply {
            AcIpcProcessCache.setProcess(basicInfoBean.pkgName, authRequestBean.appId, this)
        }
        return process
    }

    private fun requestAuthLogin(sourceInfo: AcSourceInfo, authRequestBean: AcAuthLoginRequestBean,
        pkgSign: String?,
        callback: (resource: Resource<AuthResponse>) -> Unit) {
        AccountLogUtil.i(TAG, "requestAuthLogin, appId = ${authRequestBean.appId}")
        // bizAuth's response is used as soon as it returns, and each branch below calls the
        // callback exactly once.
        val response = AcTokenManager.getInstance().bizAuth(sourceInfo)
        AccountLogUtil.s(TAG, "requestAuthLogin response=" + JsonUtil.toJson(response))
        val data = response.data
        if (response.isSuccess) {
            val bizTokens: AcBizAuthResponse.AcBizToken? = data?.bizToken
            AccountLogUtil.i(TAG, "requestAuthLogin success, biz token is null? ${bizTokens == null}")
            // A successful response without bizToken, including one whose data is null, is
            // reported as NETWORK_DATA_NULL.
            if (bizTokens == null) {
                callback(Resource.error(ResponseEnum.NETWORK_DATA_NULL.code, ResponseEnum.NETWORK_DATA_NULL.remark, null))
            } else {
                // Arguments follow the AuthResponse constructor order: three tokens, the caller's
                // signature, the device id (empty when null), the global domain URL, then the
                // expiry and refresh-advance values for the access and refresh tokens.
                callback(Resource.success(AuthResponse(
                    bizTokens.idToken,
                    bizTokens.accessToken,
                    bizTokens.refreshToken,
                    pkgSign.orEmpty(),
                    data.deviceId.orEmpty(),
                    AcAppNetManager.getInstance().globalDomainUrl,
                    bizTokens.accessTokenExp,
                    bizTokens.refreshTokenExp,
                    bizTokens.accessTokenRfAdv,
                    bizTokens.refreshTokenRfAdv
                )))
            }
        } else {
            AccountLogUtil.e(TAG, "requestAuthLogin error, code: ${response.code} msg: ${response.error?.message}")
            // The message is null when the response carries no error object.
            callback(Resource.error(response.code, response.error?.message, null))
        }

    }

    /**
     * A caller that set isShowPage false cannot be shown a page, so any flow needing one fails
     * here with AUTH_NOT_SHOW_PAGE and the required type in the message.
     */
    private fun sendJumpAuthIntent(context: Context,
                                   type: String,
                                   traceId: String?,
                                   basicInfoBean: BasicInfoBean,
                                   authRequestBean: AcAuthLoginRequestBean,
                                   pkgSign: String?,
                                   callback: ResultReceiver) {
        if (!authRequestBean.isShowPage) {
            AccountLogUtil.i(TAG, "sendJumpAuthIntent, isShowPage = false ,type = $type")
            ResultHelper.sendFailResult(callback, ResponseEnum.AUTH_NOT_SHOW_PAGE.code,"need $type , ${ResponseEnum.AUTH_NOT_SHOW_PAGE.remark}")
            traceExit(authRequestBean,  basicInfoBean, ResponseEnum.AUTH_NOT_SHOW_PAGE.code, "need $type , ${ResponseEnum.AUTH_NOT_SHOW_PAGE.remark}", traceId)
            return
        }
        val process = createIpcProcess(context, type, traceId, basicInfoBean, authRequestBean, pkgSign, callback)
        // On a null process, the exit trace is written before the failure result; the trace gets
        // "ipc process is null" and the caller gets the enum remark.
        if (process == null) {
            traceExit(authRequestBean,  basicInfoBean, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, "ipc process is null", traceId)
            ResultHelper.sendFailResult(callback, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.remark)
            return
        }
        // The process, already cached by createIpcProcess, supplies the intent sent back for the
        // caller to open.
        val intent = process.getEntryIntent()
        ResultHelper.sendJumpAction(callback, intent)
        // -32001 marks a jump to the auth page; traceExit skips the exit trace for it
        traceExit(authRequestBean,  basicInfoBean, -32001, "send intent", traceId)
    }

    /**
     * deviceStatusInfo is a hand-built JSON string of isShowPage and isForeground, and it is empty
     * when the bean is null. sdkVersion goes into the trace event rather than into BizAppInfo.
     */
    private fun traceEnter(
        accountAuth: AcAuthLoginRequestBean?,
        basicInfoBean: BasicInfoBean,
        traceId: String?)  {
        val appId = accountAuth?.appId ?: ""
        val appKey = accountAuth?.appKey ?: ""

        val deviceStatusInfo = if (accountAuth == null) ""
        else "{\"isShowPage\": ${accountAuth.isShowPage}, \"isForeground\" : ${accountAuth.isForeground}}"

        val sourceInfo = AcSourceInfo(BizAppInfo(
            basicInfoBean.pkgName,
            basicInfoBean.pkgVersion,
            appId,
            appKey,
            traceId
        ))
        AcTraceManager.getInstance().upload(sourceInfo, SdkInvokeTrace.entry(deviceStatusInfo, basicInfoBean.sdkVersion))
    }

    /**
     * Besides tracing, this is where the outcomes of silent requests reach the frequency
     * controller, so it must run once per finished request.
     */
    private fun traceExit(
        accountAuth: AcAuthLoginRequestBean?,
        basicInfoBean: BasicInfoBean,
        code: Int,
        msg: String?,
        traceId: String?,
        accessToken: String? = null
        )  {
        val appId = accountAuth?.appId ?: ""
        val appKey = accountAuth?.appKey ?: ""
        // No caller passes the access token, so it stays out of the trace.
        val response = if (accessToken == null) {
            ""
        } else {
            "{\"accessToken\" : $accessToken}"
        }
        val sourceInfo = AcSourceInfo(BizAppInfo(
            basicInfoBean.pkgName,
            basicInfoBean.pkgVersion,
            appId,
            appKey,
            traceId
        ))
        // The page-jump code uploads nothing. SUCCESS is tagged success and any other code fail,
        // with the code sent as a string and a null msg as empty.
        if (code != -32001) {
            val resultFlag = if (code == ResponseEnum.SUCCESS.code) "success" else "fail"
            AcTraceManager.getInstance().upload(sourceInfo, SdkInvokeTrace.exit(
                    response, basicInfoBean.sdkVersion, resultFlag, code.toString(), msg.orEmpty()))
        }
        // A null bean counts as showing a page. Example: with isShowPage false, code SUCCESS
        // records createSucceed under the appId's API name, while a network error code records
        // createError with that code and msg.
        val isShowPage = accountAuth?.isShowPage ?: true
        AccountLogUtil.i(TAG, "auth exit, response code : $code, isShowPage: $isShowPage")
        if (!isShowPage && code != ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.code ) {
            val apiResponse = if (code == ResponseEnum.SUCCESS.code)
                AcApiResponse.createSucceed(null) else AcApiResponse.createError(code, msg)
            // context here is the constructor property, since this method takes no context
            // parameter.
            getFeqController(context).apiResponse(AcFreqControlUtils.getAuthFeqApiName(appId), apiResponse)
        }
    }

    /**
     * State here is shared by every AuthExecutor instance.
     */
    private companion object {
        private const val TAG = "AuthExecutor"
        /**
         * Built on first use by getFeqController and reused afterwards, so context arguments
         * passed on later calls are ignored.
         */
        private var feqController: AcFreqController? = null

        /**
         * Resolved on the first isLogin check. If the route yields null or another type, the cast
         * throws here, unlike the lookup in checkOpAuth, which swallows the exception.
         */
        private val coreProvider: ICoreProvider by lazy {
            ServiceHub.getInstance().build("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider
        }

        /**
         * The controller is named authApiControl and gets a success strategy and an error strategy
         * before it is built and cached.
         */
        private fun getFeqController(context: Context): AcFreqController {
            feqController?.let { return it }
            return AcFreqController.Builder(
                    context, "authApiControl")
                    .addStrategy("STRATEGY_SUCCESS")
                    .addStrategy("STRATEGY_ERROR")
                    .build()
                    .also { feqController = it }
        }
    }

}
