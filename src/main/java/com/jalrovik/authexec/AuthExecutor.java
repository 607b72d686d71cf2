/*
 * Serves an authorization request that a calling app sends over IPC: it parses the request JSON,
 * checks whether a user is signed in, and then either gets the app's tokens silently through a
 * business auth call or returns an intent that starts a login and auth page flow. execute is the
 * entry point. A silent request must first pass a per-app frequency check; a signed-in user then
 * goes to checkAuthSilently, and anyone else goes to sendJumpAuthIntent. Finishing paths send the
 * result through the ResultReceiver via AcErrorReporter and call onAuthExit. onAuthExit uploads an
 * exit statistic and feeds the outcome of silent requests back into the shared frequencyControl.
 */
package com.jalrovik.authexec;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.freqcontrol.ApiControl;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.ipc.IpcProcessCache;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.log.Logger2;
import com.jalrovik.ntp.NtpClock;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.support.newnet.host.AcHostConfigManager;
import com.platform.account.sign.SdkInvokeTrace;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public final class AuthExecutor implements IpcExecutor{

    private static final String TAG = "AuthExecutor";

    /**
     * Built lazily, with the same two strategies, by whichever of execute or onAuthExit needs it
     * first. execute asks it whether a call is allowed and onAuthExit reports results to it. Both
     * build the same key, for example appId "100" and package "com.a" give "100_com.a_auth_api".
     */
    public ApiControl frequencyControl;

    /**
     * basicInfoBean must be non-null because its SDK version and package name are read. The access
     * token argument takes no part in the result.
     */
    public void onAuthExit(Context context, AcSourceInfo sourceInfo, AcAuthLoginRequestBean requestBean,
                   AcBasicInfoBean basicInfoBean, int code, String msg, String accessTokenNew) {
        // Empty when no request was parsed. That case never reaches the key, because a null
        // request counts as show-page below and returns early.
        String stringedId = requestBean != null ? requestBean.getAppId() : "";


        // -32001 表示已发送跳转 intent，此时不上报
        if (code != -32001) {
            // Only the SUCCESS code is reported as "success"; every other code, including
            // redirects to a page flow, is "fail".
            String result = code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
            StatisticsTracker.Holder.INSTANCE.upload(sourceInfo, null,
                    SdkInvokeTrace.exit("", basicInfoBean.getSdkVersion(), result,
                            String.valueOf(code), msg));
        }
        // A null request is treated as show-page, so parse failures never feed the frequency
        // control.
        boolean isShowPage = requestBean == null || requestBean.isShowPage();

        Logger2.info(TAG, "auth exit, response code : " + code + ", isShowPage: " + isShowPage);
        // 主动授权不进行频控统计
        if (isShowPage || code == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            // The frequency error is excluded as well, so a call the limiter rejected is not
            // counted again as a failed result.
            Logger2.info(TAG, "no need refresh freq isShowPage:" + isShowPage + " code = " + code);
            return;
        }

        // Same lazy creation as in execute, so a result can be recorded even if execute has not
        // yet built the control.
        ApiControl apiControl = this.frequencyControl;
        if (apiControl == null) {
            ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(
                    context, "authApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            apiControl = new ApiControl();
            apiControl.strategies = builder.strategies;
            this.frequencyControl = apiControl;
        }

        String key = stringedId + "_" + basicInfoBean.getPkgName() + "_auth_api";

        // Reports success only for the SUCCESS code; errors and redirect codes that reach this
        // point count as failures for the key.
        apiControl.notifyResult(key, code == ResponseEnum.SUCCESS.getCode());
    }

    @Override
    public void execute(Context context, AcBasicInfoBean basicInfo, String traceId, String paramsJson, ResultReceiver callback) {
        // Without basic info there is no package or SDK version, so the error goes out with no
        // statistics and no onAuthExit call, both of which read basicInfo.
        if (basicInfo == null) {
            Logger2.info(TAG, "execute basicInfo but basicInfo == null");
            ResponseEnum innerError = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
            AcErrorReporter.sendError(callback, innerError.getCode(), innerError.getRemark());
            return;
        }

        String pkgName = basicInfo.getPkgName();
        Logger2.info(TAG, "execute auth request by appId = " + basicInfo.getBizAppId()
                + " pkg = " + pkgName + ", traceId: " + traceId);

        String logMsg = "params json: " + paramsJson;
        Logger2.detail(TAG, logMsg, false);

        AcAuthLoginRequestBean requestBean = JsonUtils.parseObject(AcAuthLoginRequestBean.class, paramsJson);
        if (requestBean == null) {
            // The app id and key are empty here because there is no request bean, but the entry
            // and exit statistics still get a source built from the package and trace id.
            BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), "", "", traceId);
            AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);
            logBackgroundRequest(sourceInfo, null, basicInfo);

            Logger2.error(TAG, "execute auth request error: params is null");
            ResponseEnum requestParamNull = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            AcErrorReporter.sendError(callback, requestParamNull.getCode(), requestParamNull.getRemark());
            // With a null request, onAuthExit uploads the exit statistic and returns before the
            // frequency control is touched.
            onAuthExit(context, sourceInfo, null, basicInfo, requestParamNull.getCode(), requestParamNull.getRemark(), "");
            return;
        }

        BizAppInfo bizAppInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(),
                requestBean.getAppId(), requestBean.getAppKey(), traceId);
        AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);

        // 获取登录态
        final ICoreProvider coreProvider = (ICoreProvider) FindPhoneCallbacks
                .navigateByPath("/acDataCenter/DataCenterProvider");
        // A missing data-center provider is treated as signed out, which sends the request to the
        // login and auth flow.
        boolean isLogin = coreProvider != null && coreProvider.isLogin();

        // 获取当前callId
        String callerId = AcProviderBundleReader.readPackageSign(context, pkgName);

        AuthBridge.logBoolean("getAccountToken, hasLogin? ", TAG, isLogin);

        // The entry statistic is logged before any branch, so the frequency rejection and both
        // flows all have one.
        logBackgroundRequest(sourceInfo, requestBean, basicInfo);

        // 静默授权
        if (!requestBean.isShowPage()) {
            // Only silent requests are rate-limited; page requests skip this block and never
            // create the control here.
            if (frequencyControl == null) {
                ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(
                        context, "authApiControl");
                builder.addStrategy("STRATEGY_SUCCESS");
                builder.addStrategy("STRATEGY_ERROR");
                ApiControl apiControl = new ApiControl();
                apiControl.strategies = builder.strategies;
                frequencyControl = apiControl;
            }

            // On rejection, onAuthExit is called with the frequency error code, which returns
            // before notifying the control, so a rejection does not extend its own limit.
            if (!frequencyControl.isRequestAllowed(requestBean.getAppId() + "_" + basicInfo.getPkgName() + "_" + "auth_api")) {
                Logger2.error(TAG, "feq control!");
                ResponseEnum requestFrequencyError = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR;
                AcErrorReporter.sendError(callback, requestFrequencyError.getCode(), requestFrequencyError.getRemark());
                onAuthExit(context, sourceInfo, requestBean, basicInfo, requestFrequencyError.getCode(),
                        requestFrequencyError.getRemark(), "");
                return;
            }
        }

        // A silent request that is not signed in still goes to sendJumpAuthIntent, which answers
        // AUTH_NOT_SHOW_PAGE instead of opening a page.
        if (isLogin) {
            //静默授权api
            Logger2.info(TAG, "execute auth request start authSilently");
            checkAuthSilently(context, sourceInfo, traceId, basicInfo, requestBean, callerId, callback);
        } else {
            sendJumpAuthIntent(context, sourceInfo, "TYPE_LOGIN_AND_AUTH", traceId, basicInfo, requestBean, callerId,
                    callback);
        }
    }

    /**
     * Runs the business auth call synchronously on the calling thread and turns its answer into a
     * success bundle. Failures go to handleErrorNotUpgrade, and a required op authorization goes
     * to the 1PLUS page flow.
     */
    private void checkAuthSilently(Context context, AcSourceInfo sourceInfo, String reqPageTraceId,
                                   AcBasicInfoBean basicInfo, AcAuthLoginRequestBean requestBean,
                                   String callerId, ResultReceiver callback) {
        basicInfo.getPkgName();

        boolean internalReq = false;

        // A failed router lookup becomes null, which skips the op check and continues with the
        // normal silent auth.
        IDiffOverseaOpProvider provider;
        try {
            ARouter.getInstance();
            provider = (IDiffOverseaOpProvider) ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            provider = null;
        }

        // All three must hold: provider found, device is an overseas op build, and op auth not yet
        // granted. Only then is the 1PLUS login and auth flow started.
        if (provider != null && AppInfoUtil.isOverseaOp(context) && !provider.hasOpAuth()) {
            Logger2.info(TAG, "execute auth request start opAuth");
            sendJumpAuthIntent(
                    context, sourceInfo, "TYPE_1PLUS_LOGIN_AND_AUTH", reqPageTraceId, basicInfo,
                    requestBean, callerId, callback
            );
            Logger2.error(TAG, "checkOpAuth: op not auth");
            return;
        }

        String logMsg = "requestAuthLogin, appId = " + requestBean.getAppId();
        Logger2.info(TAG, logMsg);

        AcTokenManager ins = AcTokenManager.getInstance();
        AcNetResponse<AcBizAuthResponse, Object> authRsp = ins.bizAuth(sourceInfo);

        String jsonInfo = JsonUtils.toJson(authRsp);
        Logger2.detail(TAG, "requestAuthLogin response=" + jsonInfo, internalReq);

        AcBizAuthResponse authResponse = authRsp.getData();
        // A failed call or a success with no data are both treated as errors;
        // handleErrorNotUpgrade may turn an invalid-token code into a re-login flow.
        if (!authRsp.isSuccess() || authResponse == null) {
            Logger2.error(TAG, "requestAuthLogin error, code: " + authRsp.getCode() + " msg: " + authRsp.getErrorMessage());
            handleErrorNotUpgrade(
                    context, sourceInfo, authRsp.getCode(), authRsp.getErrorMessage(), reqPageTraceId,
                    basicInfo, requestBean, callerId, callback
            );
            return;
        }

        AcBizAuthResponse.AcBizToken bizToken = authResponse.getBizToken();
        String isNull = bizToken == null ? "true" : "false";
        Logger2.info(TAG, "requestAuthLogin success, biz token is null? " + isNull);
        // A successful answer without a biz token is reported as NETWORK_DATA_NULL through the
        // same handler, because toAuthResponse needs the token.
        if (bizToken == null) {
            ResponseEnum dataNull = ResponseEnum.NETWORK_DATA_NULL;
            handleErrorNotUpgrade(
                    context, sourceInfo, dataNull.getCode(), dataNull.getRemark(), reqPageTraceId, basicInfo,
                    requestBean, callerId, callback
            );
            return;
        }

        // The background task is handed to the I/O executor before the reply is built, so it does
        // not delay the callback.
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new TaskRunnable(5, basicInfo, sourceInfo));

        AcAuthResponse acAuthResponse = toAuthResponse(authResponse, callerId);
        Logger2.info(TAG, "authSilently callback resource success");
        Bundle bundle = new Bundle();
        // The caller reads the serialized AcAuthResponse from the "KEY_RESULT" entry.
        bundle.putString("KEY_RESULT", JsonUtils.toJson(acAuthResponse));
        AcErrorReporter.sendSuccess(callback, bundle);
        ResponseEnum success = ResponseEnum.SUCCESS;
        onAuthExit(context, sourceInfo, requestBean, basicInfo, success.getCode(), success.getRemark(),
                acAuthResponse.getAccessToken());
    }

    /**
     * The calling app's tokens from a business auth answer, with the auth server address and the
     * NTP time offset; shared by the silent auth and the auth after a sign-in (AuthProcess).
     */
    public static AcAuthResponse toAuthResponse(AcBizAuthResponse authResponse, String callerId) {
        // bizToken must be non-null; checkAuthSilently checks this before calling.
        AcBizAuthResponse.AcBizToken bizToken = authResponse.getBizToken();
        String idToken = bizToken.idToken;
        String accessToken = bizToken.accessToken;
        String refreshToken = bizToken.refreshToken;
        // String concatenation yields a string for any id type; a null id becomes the text "null".
        String deviceId = authResponse.getDeviceId() + "";

        String authServerUrl = AcHostConfigManager.getInstance().getDomainUrlByRegion();
        // Falls back to the environment server URL when the region host config gives an empty or
        // null domain.
        if (TextUtils.isEmpty(authServerUrl)) {
            authServerUrl = AccountUrlManager.getServerUrl();
        }

        Long accessTokenExp = bizToken.accessTokenExp;
        Long refreshTokenExp = bizToken.refreshTokenExp;
        Long accessTokenRfAdv = bizToken.accessTokenRfAdv;
        Long refreshTokenRfAdv = bizToken.refreshTokenRfAdv;
        // Offset that, added to elapsedRealtime, gives the NTP clock; for example 1,000,500 from
        // NtpClock.now() and 500 elapsed give 1,000,000. It is 0 when NTP has not synced.
        Long timeOffset = NtpClock.synced ? NtpClock.now() - SystemClock.elapsedRealtime() : 0L;

        AcAuthResponse acAuthResponse = new AcAuthResponse(idToken, accessToken, refreshToken, callerId,
                deviceId, authServerUrl, accessTokenExp, refreshTokenExp, accessTokenRfAdv,
                refreshTokenRfAdv, timeOffset);
        acAuthResponse.setExtraDataJson(authResponse.getExtraDataJson());
        return acAuthResponse;
    }

    /**
     * Codes that are not invalid-token codes end the request with that code and message.
     * Invalid-token codes start the re-login flow instead, which for a silent request itself ends
     * as AUTH_NOT_SHOW_PAGE.
     */
    public void handleErrorNotUpgrade(Context context, AcSourceInfo reviseReqData, int respCode, String respMsg,
                          String reqPageTraceId, AcBasicInfoBean basicInfo, AcAuthLoginRequestBean requestBean,
                          String callerId, ResultReceiver callback) {
        boolean invalidTokenCode = TokenInvalidInterceptor.isInvalidTokenCode(respCode);
        if (!invalidTokenCode) {
            Logger2.error(TAG, "handleErrorNotUpgrade code: " + respCode + ", msg: " + respMsg);
            AcErrorReporter.sendError(callback, respCode, respMsg);
            onAuthExit(context, reviseReqData, requestBean, basicInfo, respCode, respMsg, "");
            return;
        }

        sendJumpAuthIntent(
                context, reviseReqData, "TYPE_INVALID_LOGIN_AND_AUTH", reqPageTraceId, basicInfo,
                requestBean, callerId, callback
        );

    }

    /**
     * Uploads the "entry" statistic for a request. A null request gives an empty requestBody and
     * requestType "null". basicInfoBean must be non-null for its SDK version.
     */
    public static void logBackgroundRequest(
            AcSourceInfo sourceInfo, AcAuthLoginRequestBean authLoginRequestBean, AcBasicInfoBean basicInfoBean
    ) {
        StringBuilder param = new StringBuilder();
        if (authLoginRequestBean != null) {
            // For example, a silent foreground request gives {"isShowPage": false, "isForeground":
            // true}.
            param.append("{\"isShowPage\": ").append(authLoginRequestBean.isShowPage())
                    .append(", \"isForeground\": ").append(authLoginRequestBean.isForeground())
                    .append("}");
        }

        String requestType;
        if (authLoginRequestBean != null && !TextUtils.isEmpty(authLoginRequestBean.requestApiName)) {
            requestType = authLoginRequestBean.requestApiName;
        } else {
            requestType = "null";
        }

        HashMap map = StringOutlines.newMap("log_tag", "sdk_auth", 6, "event_id", "entry");
        map.put("type", "background");
        map.put("requestType", requestType);
        map.put("requestBody", param.toString());
        map.put("sdkVersion", basicInfoBean.getSdkVersion());
        // The map is passed as an unmodifiable view, so the uploader cannot change its entries.
        StatisticsTracker.Holder.INSTANCE.upload(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    public void sendJumpAuthIntent(
            Context context, AcSourceInfo reqData, String authFlowType, String reqPageTraceId,
            AcBasicInfoBean basicInfo, AcAuthLoginRequestBean requestBean, String callerId,
            ResultReceiver callback
    ) {
        // A silent request may not open a page, so any flow that needs one ends with
        // AUTH_NOT_SHOW_PAGE, whose remark is built from the flow type and the enum remark.
        if (!requestBean.isShowPage()) {
            Logger2.info(TAG, "sendJumpAuthIntent, isShowPage = false ,type = " + authFlowType);

            ResponseEnum authNotShowPage = ResponseEnum.AUTH_NOT_SHOW_PAGE;
            int code = authNotShowPage.getCode();
            String remark2 = FindPhoneCallbacks.buildPathFromStrings("need , ", authFlowType)
                    .append(authNotShowPage.getRemark()).toString();

            AcErrorReporter.sendError(callback, code, remark2);
            onAuthExit(context, reqData, requestBean, basicInfo, code, remark2, "");
            return;
        }

        String traceId;
        // The caller's trace id is reused only when it is non-empty and has no session yet.
        // Otherwise a fresh id is made: "app_to_sdk_randomId_auth" followed by the 32 lowercase
        // hex digits of a UUID without dashes.
        if (!TextUtils.isEmpty(reqPageTraceId) && !IpcProcessCache.sessions.containsKey(reqPageTraceId)) {
            traceId = reqPageTraceId;
        } else {
            traceId = "app_to_sdk_randomId_auth" + UUID.randomUUID().toString().replace("-","").toLowerCase();
        }

        // 创建ipcBaseProcess 具体登录、授权流程

        AuthProcess ipcProcess = null;
        // Maps each of the three flow types to its process; only the login flow also receives the
        // request's login parameters.
        if ("TYPE_LOGIN_AND_AUTH".equals(authFlowType)) {
            // 需要登录+授权(未登录)
            ipcProcess = new LoginAuthProcess(context, requestBean, basicInfo, callerId, traceId, callback);
            ((LoginAuthProcess) ipcProcess).loginParam = requestBean.loginRequest;

        } else if ("TYPE_INVALID_LOGIN_AND_AUTH".equals(authFlowType)) {
            // 登录态失效，需要重新登录身份验证
            ipcProcess = new TokenInvalidAuthProcess(context, requestBean, basicInfo, callerId, traceId, callback);

        } else if ("TYPE_1PLUS_LOGIN_AND_AUTH".equals(authFlowType)) {
            ipcProcess = new PlusAuthProcess(context, requestBean, basicInfo, callerId, traceId, callback);

        } else {
            // An unknown type leaves the process null, which the code below turns into an inner
            // error.
            Logger2.error(TAG, "createIpcProcess error! no type " + authFlowType);
        }

        if (ipcProcess != null) {
            // Registered under the chosen trace id before the intent is sent.
            IpcProcessCache.bindProcess(traceId, ipcProcess);
        }

        // The exit is recorded with its own message "ipc process is null", while the caller
        // receives the generic inner-error remark.
        if (ipcProcess == null) {
            ResponseEnum innerError = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
            onAuthExit(context, reqData, requestBean, basicInfo, innerError.getCode(),
                    "ipc process is null", "");

            AcErrorReporter.sendError(callback, innerError.getCode(), innerError.getRemark());
            return;
        }

        // Page flows reach this point only with isShowPage true. onAuthExit with -32001 therefore
        // skips both the exit statistic and the frequency update, and only logs.
        AcErrorReporter.sendIntent(callback, ipcProcess.createIntent());
        onAuthExit(context, reqData, requestBean, basicInfo, -32001, "send intent", "");
    }

}
