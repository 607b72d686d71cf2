/*
 * Handles an OAuth request that another app sends over IPC, and answers it through the caller's
 * ResultReceiver. The JSON parameters are parsed into an AuthRequestBean, which must carry a state
 * and a scope. Scope "openid" takes a silent path: the token manager exchanges the app id for a
 * code, and the code and state go straight back. Any other scope fetches a login URL from the
 * server. It then chooses a login, token-invalid or plain OAuth process from the login and token
 * status, caches that process under the package and app id, and sends the caller a jump intent to
 * its entry screen. An entry trace event is uploaded for every request, and an exit event for each
 * success or failure reported here. The jump path uploads no exit event here.
 */
package com.platform.account.sign.ipc.oauth;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.sign.SdkOauthTrace;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.AcIpcProcessCache;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds no per-request state, so one instance can serve many requests. Every call passes all of
 * its data through method parameters.
 */
public class OAuthExecutor implements IAcIpcExecutor {
    private static final String TAG = "OAuthExecutor";
    /**
     * Only this exact scope string selects the silent code exchange. Every other non-empty scope
     * goes through the login URL flow.
     */
    private static final String SCOPE_OPENID = "openid";

    @Override
    public void execute(Context context, BasicInfoBean request, String traceId, String paramsJson,
            ResultReceiver resultReceiver) {
        AccountLogUtil.i(TAG, "execute oauth request by " + request.getPkgName() + ", traceId: " + traceId);
        AccountLogUtil.s(TAG, "params json: " + paramsJson);
        // The null check below also covers a parse that produced no bean.
        AuthRequestBean requestBean = JsonUtil.stringToClass(paramsJson, AuthRequestBean.class);
        // Runs before validation, so malformed requests still upload an entry event. traceEnter
        // tolerates a null bean by falling back to empty ids.
        traceEnter(requestBean, request, traceId);
        if (requestBean == null || TextUtils.isEmpty(requestBean.getState()) || TextUtils.isEmpty(requestBean.getScope())) {
            ResponseEnum responseEnum = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            int code = responseEnum.getCode();
            String msg = responseEnum.getRemark();
            // Appends the name of each missing field to the remark. For example, an empty state
            // with scope "openid" gives remark + ", state", and a null bean gives remark + ",
            // state, scope".
            if (requestBean == null || TextUtils.isEmpty(requestBean.getState())) {
                msg += ", state";
            }
            if (requestBean == null || TextUtils.isEmpty(requestBean.getScope())) {
                msg += ", scope";
            }
            AccountLogUtil.e(TAG, "oauth but " + msg);
            sendFailResult(requestBean, request, traceId, resultReceiver, code, msg);
            return;
        }
        // scope == openid，appId换取code
        if (SCOPE_OPENID.equals(requestBean.getScope())) {
            oauthSilently(traceId, request, requestBean, resultReceiver);
            return;
        }
        // appId登陆
        AcNetResponse<String, Object> response = requestUrl(context, requestBean, request, traceId);
        String loginUrl = response.getData();
        ICoreProvider coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
        // A missing core provider counts as a valid token.
        boolean isTokenInvalid = coreProvider != null && coreProvider.getInValidInfo().isTokenInvalid();
        // When the token is invalid, the login URL comes from the error data of the response,
        // replacing any data the response carried.
        if (isTokenInvalid && response.getError() != null && response.getError().getErrorData() != null) {
            loginUrl = response.getError().getErrorData().toString();
        }
        // && binds tighter than ||, so this reads (failed and token valid) or empty URL. For
        // example, a failed response with an invalid token and non-empty error data carries on to
        // the jump. The same response with a valid token is reported as a failure.
        if (!response.isSuccess() && !isTokenInvalid || TextUtils.isEmpty(loginUrl)) {
            AccountLogUtil.e(TAG, "requestUrl error: " + response.getCode() + " , " + response.getNetMessage()
                    + " ," + (response.getError() == null ? null : response.getError().getErrorData()));
            // Reports the response's own code and error message, not a ResponseEnum value.
            sendFailResult(requestBean, request, traceId, resultReceiver, response.getCode(),
                    response.getErrorMessage());
            return;
        }
        AccountLogUtil.i(TAG, "requestUrl success");

        sendJumpAuthIntent(traceId, request, requestBean, loginUrl, isTokenInvalid, resultReceiver);
    }

    private void sendJumpAuthIntent(String traceId, BasicInfoBean request, AuthRequestBean requestBean,
            String loginUrl, boolean isTokenInvalid, ResultReceiver resultReceiver) {
        // Gets the provider by route path, while execute gets it by interface type. The two
        // lookups are independent.
        ICoreProvider uCProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider")
                .navigation();

        // without a provider the account is treated as not logged in
        boolean isLogin = uCProvider != null && uCProvider.isLogin();
        AcBaseIpcProcess<?> process;
        // The login status is checked first, so a logged-out account always gets the login process
        // whatever the token flag says.
        if (!isLogin) {
            // 调用登录流程
            process = new AcLoginOAuthProcess(loginUrl, requestBean, request, traceId, resultReceiver);
        } else if (isTokenInvalid) {
            // 已经登录但是token失效
            process = new AcOAuthTokenInvalidProcess(loginUrl, requestBean, request, traceId, resultReceiver);
        } else {
            // 已经登录，且token没有失败
            process = new AcOAuthProcess(loginUrl, requestBean, request, traceId, resultReceiver);
        }
        // Caches the process before sending the jump intent, so it is stored before the caller can
        // act on that intent. Any earlier process under the same package and app id is replaced.
        AcIpcProcessCache.setProcess(request.getPkgName(), requestBean.getAppId(), process);
        ResultHelper.sendJumpAction(resultReceiver, process.getEntryIntent());
    }

    /**
     * scope == openid，appId换取code
     */
    private void oauthSilently(String traceId, BasicInfoBean request, AuthRequestBean requestBean,
            ResultReceiver resultReceiver) {

        AcNetResponse<AcBizOAuthCodeResponse, Object> codeResponse =
                requestOAuthCode(requestBean, request, traceId);
        if (!codeResponse.isSuccess()) {
            // This code is reported as OAUTH_NO_LOGIN_ERROR rather than passed through raw.
            if (codeResponse.getCode() == -319003) {
                AccountLogUtil.e(TAG, "oauth silently error: account no login!");
                ResponseEnum responseEnum = ResponseEnum.OAUTH_NO_LOGIN_ERROR;
                sendFailResult(requestBean, request, traceId, resultReceiver, responseEnum.getCode(),
                        responseEnum.getRemark());
            } else {
                AccountLogUtil.e(TAG, "oauth silently error: " + codeResponse.getCode() + ", " +
                                codeResponse.getNetMessage());
                // Other failures pass the server's code and network message through unchanged.
                sendFailResult(requestBean, request, traceId, resultReceiver, codeResponse.getCode(),
                        codeResponse.getNetMessage());
            }
            return;
        }
        // A successful response still fails here as NETWORK_DATA_NULL if the code or the state is
        // missing.
        if (codeResponse.getData() == null
                || TextUtils.isEmpty(codeResponse.getData().getCode())
                || TextUtils.isEmpty(codeResponse.getData().getState())) {
            AccountLogUtil.e(TAG, "oauth silently error: code is null");
            ResponseEnum responseEnum = ResponseEnum.NETWORK_DATA_NULL;
            sendFailResult(requestBean, request, traceId, resultReceiver, responseEnum.getCode(),
                    responseEnum.getRemark());
            return;
        }
        String code = codeResponse.getData().getCode();
        String state = codeResponse.getData().getState();
        AccountLogUtil.s(TAG, "oauth silently success: " + code);
        AccountLogUtil.i(TAG, "oauth silently success");
        // A successful trace carries empty code and message fields.
        traceExit(requestBean, request, traceId, "success", "", "");
        // The state returned is the one from the server response, not the caller's request.
        ResultHelper.sendSuccessResult(resultReceiver, ResultHelper.getSuccessResult(JsonUtil.toJson(new OAuthResponse(code, state))));
    }

    private AcNetResponse<AcBizOAuthCodeResponse, Object> requestOAuthCode(AuthRequestBean requestBean,
            BasicInfoBean request, String traceId) {
        AccountLogUtil.i(TAG, "requestOAuthCode by " + request + ", traceId: " + traceId);
        AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(request.getPkgName(),
                request.getPkgVersion(), requestBean.getAppId(), requestBean.getAppKey(),
                traceId));
        // The null-to-empty fallback is defensive, since execute already rejects an empty state or
        // scope.
        String scope = requestBean.getScope() == null ? "" : requestBean.getScope();
        String state = requestBean.getState() == null ? "" : requestBean.getState();
        return AcTokenManager.getInstance().bizOAuthCode(scope, acSourceInfo, state);
    }

    private AcNetResponse<String, Object> requestUrl(Context context, AuthRequestBean requestBean,
            BasicInfoBean request, String traceId) {
        AccountLogUtil.i(TAG, "requestUrl by " + request + ", traceId: " + traceId);
        AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(request.getPkgName(),
                request.getPkgVersion(), requestBean.getAppId(), requestBean.getAppKey(),
                traceId));
        AccountLogUtil.i(TAG, "requestUrl, start auth");
        // The env params bind the request to the caller: they carry its package signature, the
        // device env info, and the app id and key.
        String envParams = getEnvInfo(context, requestBean, request).toString();
        String state = requestBean.getState() == null ? "" : requestBean.getState();
        String scope = requestBean.getScope() == null ? "" : requestBean.getScope();
        AcBizOAuthUrlRequest acBizOAuthUrlRequest = new AcBizOAuthUrlRequest(envParams, state, scope);
        AcOAuthApiService retrofitService = AcAppNetManager.getInstance().getAcNetRequestService(
                AcOAuthApiService.class);
        AcNetResponse<String, Object> response =
                AcAppNetManager.getInstance().retrofitCallSync(retrofitService
                        .getOAuthUrl(getBizHeaderMap(), acBizOAuthUrlRequest), acSourceInfo);
        // A failed response that has an error object is returned unchanged, so execute can read
        // its error data.
        if (!response.isSuccess()) {
            AccountLogUtil.w(TAG, "requestUrl error: response is error code=" + response.getCode());
            if (response.getError() == null) {
                AccountLogUtil.w(TAG, "requestUrl error: response is error null");
                // A failure with no error object is replaced by a new -319002 error, which drops
                // the original response code.
                return AcNetResponse.createError(-319002, "response error is null", "");
            }
        }
        AccountLogUtil.i(TAG, "end requestUrl");
        return response;
    }

    private void sendFailResult(AuthRequestBean requestBean, BasicInfoBean request,
            String traceId, ResultReceiver resultReceiver, int code, String msg) {
        // The numeric code is turned into a string for the trace. Both this trace and the result
        // carry the same code and message.
        traceExit(requestBean, request, traceId, "fail", code + "", msg);
        ResultHelper.sendFailResult(resultReceiver, code, msg);
    }

    private EnvInfo getEnvInfo(Context context, AuthRequestBean requestBean, BasicInfoBean request) {
        // Reads the signature of the calling package by name. The caller must supply a package
        // name that is installed on the device.
        String signMD5 = PackageUtil.getSignFormPackage(context, request.getPkgName());
        String deviceInfo = EnvInfoHelper.getDeviceEnvInfo();
        EnvInfo envInfo = new EnvInfo(context);
        envInfo.setEnvParam(deviceInfo);
        envInfo.setBizInfo(requestBean.getAppId(), requestBean.getAppKey(), request.getPkgName(), signMD5);
        return envInfo;
    }

    private Map<String, String> getBizHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        // The only header added here is the device id read from the app context.
        headerMap.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        return headerMap;
    }

    /**
     * A null bean leaves appId, appKey and scope empty. The request itself must not be null.
     */
    private void traceEnter(AuthRequestBean requestBean, BasicInfoBean request, String traceId) {
        String appId = "";
        String appKey = "";
        String scope = "";
        if (requestBean != null) {
            appId = requestBean.getAppId();
            appKey = requestBean.getAppKey();
            scope = requestBean.getScope();
        }
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(request.getPkgName(),
                request.getPkgVersion(), appId, appKey, traceId));
        AcTraceManager.getInstance().upload(sourceInfo,
                SdkOauthTrace.entry(appId, scope, request.getSdkVersion()));
    }

    /**
     * Here state is the outcome label, "success" or "fail", and not the OAuth state parameter.
     */
    private void traceExit(AuthRequestBean requestBean, BasicInfoBean request,
            String traceId, String state, String code, String msg) {
        String appId = "";
        String appKey = "";
        if (requestBean != null) {
            appId = requestBean.getAppId();
            appKey = requestBean.getAppKey();
        }
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(request.getPkgName(),
                request.getPkgVersion(), appId, appKey, traceId));
        AcTraceManager.getInstance().upload(sourceInfo,
                SdkOauthTrace.exit(state, code, msg));
    }
}
