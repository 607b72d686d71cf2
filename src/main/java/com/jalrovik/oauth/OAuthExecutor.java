/*
 * Serves an OAuth request that another app sends over IPC: it parses the JSON parameters, records
 * an entry statistic, checks that state and scope are present, and then takes one of two paths. An
 * "openid" scope asks the token manager for an authorization code with no UI and returns it at
 * once. Any other scope fetches an authorization payload from the network and hands it to a UI
 * process through a jump intent. Every failure goes through returnFailure, which records an exit
 * statistic before sending the fail result, and one trace id is used for all logging and tracking
 * of a request.
 */
package com.jalrovik.oauth;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.acutil.EnvInfo2;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.ipc.IpcProcessCache;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

public final class OAuthExecutor implements IpcExecutor {
    private static final String TAG = "OAuthExecutor";

    /**
     * Records an exit statistic for a request; a null bean gives empty appId and appKey, but
     * acBasicInfoBean is read directly and must not be null.
     */
    public static void reportAuthResult(AcAuthRequestBean bean, AcBasicInfoBean acBasicInfoBean, String traceId, String type, String code, String remark) {
        String appId = bean == null ? "" : bean.getAppId();
        String appKey = bean == null ? "" : bean.getAppKey();
        AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(acBasicInfoBean.getPkgName(), acBasicInfoBean.getPkgVersion(), appId, appKey, traceId));
        StatisticsTracker.Holder.INSTANCE.track(acSourceInfo, null, ViewUtils.buildOauthExitLog(type, code, remark));
    }

    /**
     * Reports the failure first and only then answers the receiver, so the statistic is tracked on
     * every failure path that uses this method; the int code is turned into a string for the
     * report.
     */
    public static void returnFailure(final AcAuthRequestBean bean, final AcBasicInfoBean acBasicInfoBean, final String traceId, final ResultReceiver receiver, final int code, final String message) {
        reportAuthResult(bean, acBasicInfoBean, traceId, "fail", AuthBridge.concatIntAndString(code, ""), message);
        ResultHelper.sendFailResult(receiver, code, message);
    }

    /**
     * Runs on each incoming OAuth IPC call and ends every path by answering the receiver once: a
     * fail result, a success bundle, or a jump action.
     */
    @Override // com.jalrovik.executor2.IpcExecutor
    public void execute(Context context, AcBasicInfoBean acBasicInfoBean, String traceId, String paramsJson, ResultReceiver receiver) {
        AcAuthRequestBean bean;
        String appId;
        String scope;
        String appKey;
        String pkgName = acBasicInfoBean.getPkgName();
        Logger2.info(TAG, "execute oauth request by " + pkgName + ", traceId: " + traceId);
        Logger2.infoFlag(TAG, "params json: " + paramsJson, false);
        // A missing trace id is replaced by "oauth_" plus a random UUID with its dashes removed
        // and lowercased, so every later step has a non-empty id.
        String traceId2 = TextUtils.isEmpty(traceId) ? "oauth_" + UUID.randomUUID().toString().replace("-", "").toLowerCase() : traceId;
        // A null bean is kept so the entry statistic below is still recorded with empty ids;
        // validation then rejects it.
        AcAuthRequestBean bean2 = (AcAuthRequestBean) JsonUtils.parseObject(AcAuthRequestBean.class, paramsJson);
        if (bean2 != null) {
            appId = bean2.getAppId();
            appKey = bean2.getAppKey();
            scope = bean2.getScope();
            bean = bean2;
        } else {
            bean = bean2;
            appId = "";
            scope = "";
            appKey = "";
        }
        AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(acBasicInfoBean.getPkgName(), acBasicInfoBean.getPkgVersion(), appId, appKey, traceId2));
        // The entry event is tracked before validation, so requests that are later rejected are
        // still counted.
        HashMap map = CallbackHelper.createMap("log_tag", "sdk_oauth", 6, "event_id", "entry");
        map.put("type", "background");
        map.put("biz_appid", appId);
        map.put("scope", scope);
        map.put("sdkVersion", acBasicInfoBean.getSdkVersion());
        StatisticsTracker.Holder.INSTANCE.track(acSourceInfo, null, Collections.unmodifiableMap(map));
        // Any missing field fails the request; the remark names each missing one, so a null bean
        // gets both ", state" and ", scope" joined onto it.
        if (bean == null || TextUtils.isEmpty(bean.getState()) || TextUtils.isEmpty(bean.getScope())) {
            ResponseEnum responseEnum = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            int code = responseEnum.getCode();
            String remark = responseEnum.getRemark();
            if (bean == null || TextUtils.isEmpty(bean.getState())) {
                remark = StringUtils2.concatWith(remark, ", state");
            }
            if (bean == null || TextUtils.isEmpty(bean.getScope())) {
                remark = StringUtils2.concatWith(remark, ", scope");
            }
            StringUtils2.logPrefixed("oauth but ", remark, TAG);
            returnFailure(bean, acBasicInfoBean, traceId2, receiver, code, remark);
        } else if ("openid".equals(bean.getScope())) {
            Logger2.info(TAG, "requestOAuthCode by " + acBasicInfoBean + ", traceId: " + traceId2);
            AcNetResponse<AcBizOAuthCodeResponse, Object> bizOAuthCode = AcTokenManager.getInstance().bizOAuthCode(bean.getScope() == null ? "" : bean.getScope(), new AcSourceInfo(new BizAppInfo(acBasicInfoBean.getPkgName(), acBasicInfoBean.getPkgVersion(), bean.getAppId(), bean.getAppKey(), traceId2)), bean.getState() == null ? "" : bean.getState());
            if (!bizOAuthCode.isSuccess()) {
                // The log marks this response code as the caller having no logged-in account, and
                // it is answered with OAUTH_NO_LOGIN_ERROR instead of the server's own code and
                // message.
                if (bizOAuthCode.getCode() == -319003) {
                    Logger2.error(TAG, "oauth silently error: account no login!");
                    ResponseEnum responseEnum2 = ResponseEnum.OAUTH_NO_LOGIN_ERROR;
                    returnFailure(bean, acBasicInfoBean, traceId2, receiver, responseEnum2.getCode(), responseEnum2.getRemark());
                    return;
                }
                Logger2.error(TAG, "oauth silently error: " + bizOAuthCode.getCode() + ", " + bizOAuthCode.getErrorMessage());
                returnFailure(bean, acBasicInfoBean, traceId2, receiver, bizOAuthCode.getCode(), bizOAuthCode.getErrorMessage());
            } else if (bizOAuthCode.getData() == null || TextUtils.isEmpty(bizOAuthCode.getData().getCode()) || TextUtils.isEmpty(bizOAuthCode.getData().getState())) {
                Logger2.error(TAG, "oauth silently error: code is null");
                ResponseEnum responseEnum3 = ResponseEnum.NETWORK_DATA_NULL;
                returnFailure(bean, acBasicInfoBean, traceId2, receiver, responseEnum3.getCode(), responseEnum3.getRemark());
            } else {
                // code2 is the response status and goes only into the success statistic; code3 is
                // the authorization code returned to the caller.
                int code2 = bizOAuthCode.getCode();
                String state2 = bizOAuthCode.getData().getState();
                String code3 = bizOAuthCode.getData().getCode();
                Logger2.infoFlag(TAG, "oauth silently success: " + code2, false);
                Logger2.info(TAG, "oauth silently success");
                reportAuthResult(bean, acBasicInfoBean, traceId2, "success", code2 + "", bizOAuthCode.getErrorMessage());
                // The caller receives the code and state as OAuthResponse JSON under the
                // "KEY_RESULT" key.
                String json = JsonUtils.toJson(new OAuthResponse(code3, state2));
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESULT", json);
                ResultHelper.sendSuccessResult(receiver, bundle);
            }
        } else {
            // The interactive path for every other scope: fetch a payload from the server and
            // start a UI process with it.
            Logger2.info(TAG, "requestUrl by " + acBasicInfoBean + ", traceId: " + traceId2);
            AcSourceInfo acSourceInfo2 = new AcSourceInfo(new BizAppInfo(acBasicInfoBean.getPkgName(), acBasicInfoBean.getPkgVersion(), bean.getAppId(), bean.getAppKey(), traceId2));
            Logger2.info(TAG, "requestUrl, start auth");
            // The provider value read for the calling package goes into the environment info
            // together with the device token, and that environment is sent as a string in the
            // request.
            String readProvider = AcProviderBundleReader.readProvider(context, acBasicInfoBean.getPkgName());
            String deviceToken = EnvInfo2.getDeviceToken();
            EnvInfo envInfo = new EnvInfo(context);
            envInfo.setEnvParam(deviceToken);
            envInfo.setBizInfo(bean.getAppId(), bean.getAppKey(), acBasicInfoBean.getPkgName(), readProvider);
            AcNetResponse execute = AcNetClient.Holder.INSTANCE.execute(AcNetClient.Holder.INSTANCE.createService(OAuthUrlApi.class).fetchOAuthUrl(new AcBizOAuthUrlRequest(envInfo.toString(), bean.getState() == null ? "" : bean.getState(), bean.getScope() == null ? "" : bean.getScope())), acSourceInfo2);
            if (!execute.isSuccess()) {
                Logger2.warn(TAG, "requestUrl error: response is error code=" + execute.getCode());
                // A failure with no error object is replaced by an error response with code
                // -319002, so the failure branch below has a code and message to send back.
                if (execute.getError() == null) {
                    Logger2.warn(TAG, "requestUrl error: response is error null");
                    execute = AcNetResponse.createError(-319002, "response error is null", "");
                } else {
                    Logger2.info(TAG, "end requestUrl");
                }
            } else {
                Logger2.info(TAG, "end requestUrl");
            }
            // On a failed fetch this data may be empty, so the checks below decide whether the
            // flow can continue.
            String str = (String) execute.getData();
            ICoreProvider iCoreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
            // When the core provider reports the token as invalid, the payload is taken from the
            // error data of the response, so a failed fetch can still go on to the token-invalid
            // screen.
            boolean z = iCoreProvider != null && iCoreProvider.getInValidInfo().isTokenInvalid();
            if (z && execute.getError() != null && execute.getError().getErrorData() != null) {
                str = execute.getError().getErrorData().toString();
            }
            // The flow continues on success, or on any response while the token is invalid, as
            // long as a non-empty payload is left.
            if ((execute.isSuccess() || z) && !TextUtils.isEmpty(str)) {
                Logger2.info(TAG, "requestUrl success");
                String str2 = TextUtils.isEmpty(traceId2) ? "app_to_sdk_randomId_oauth" + UUID.randomUUID().toString().replace("-", "").toLowerCase() : traceId2;
                ICoreProvider iCoreProvider2 = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");
                // If the data center provider is found and reports no login, the login flow is
                // chosen; otherwise, including when the provider is null, the token-invalid flag
                // picks between the token-invalid flow and the plain OAuth flow.
                IpcSession acOAuthProcess = (iCoreProvider2 == null || iCoreProvider2.isLogin()) ? z ? new LoginTokenInvalidProcess(str, bean, acBasicInfoBean, str2, receiver) : new AcOAuthProcess(str, bean, acBasicInfoBean, str2, receiver) : new AcLoginOAuthProcess(str, bean, acBasicInfoBean, str2, receiver);
                // The process is bound under the trace id before its intent is sent, so the
                // started screen can look it up by that id.
                IpcProcessCache.bindProcess(str2, acOAuthProcess);
                ResultHelper.sendJumpAction(receiver, acOAuthProcess.createIntent());
                return;
            }
            // Here the fetch failed, or no payload was left; the caller receives the response code
            // and error message, which can be the -319002 error built above.
            Logger2.error(TAG, "requestUrl error: " + execute.getCode() + " , " + execute.getNetMessage() + " ," + (execute.getError() == null ? null : execute.getError().getErrorData()));
            returnFailure(bean, acBasicInfoBean, traceId2, receiver, execute.getCode(), execute.getErrorMessage());
        }
    }
}
