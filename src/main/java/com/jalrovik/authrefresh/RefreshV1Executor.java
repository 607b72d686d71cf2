/*
 * Handles a v1 background token-refresh request that arrives over IPC. execute parses the request
 * JSON, rejects a missing basicInfo or request, and builds the source info. It then logs an entry
 * event and applies frequency control per app id and package. After that it either sends a 1plus
 * login page, when an oversea provider exists without op authorisation, or refreshes the token on
 * the io executor. An invalid-token code during that refresh leads to the invalid-login page
 * through sendJumpIntent instead. reportResult tracks each outcome and feeds success or failure
 * back into apiControl, so earlier results decide whether later requests are allowed.
 */
package com.jalrovik.authrefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.freqcontrol.ApiControl;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.ipc.IpcProcessCache;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.token2.TokenInvalidInterceptor;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RefreshV1Executor implements IpcExecutor {

    /**
     * The same tag is used by RefreshTokenRunnable, so both refresh paths call AcTokenManager
     * alike.
     */
    public static final String SECONDARY_TOKEN_REFRESH_TAG = "sdk_refresh_v1_token";
    /**
     * Created lazily by whichever of execute or reportResult runs first, then kept for every later
     * call on this executor.
     */
    public ApiControl apiControl;

    private static final String TAG = "AcRefreshV1Executor";
    private static final String V1_API_SUFFIX = "_refresh_v1_api";
    private static final String TYPE_1PLUS_LOGIN_AND_AUTH = "TYPE_1PLUS_LOGIN_AND_AUTH";
    private static final String TYPE_INVALID_LOGIN_AND_AUTH = "TYPE_INVALID_LOGIN_AND_AUTH";
    // marks that a jump intent was sent; not reported as a result
    private static final int SEND_INTENT_CODE = -32001;

    /**
     * Picks a session for processType, binds it and sends its intent to the receiver, or replies
     * with an error when no page may be shown or the type is unknown. It is called from the
     * caller's thread for the 1plus case and from the io executor for the invalid-token case.
     */
    public final void sendJumpIntent(final Context context, final String bizTraceId, String processType,
                                     final AcBasicInfoBean basicInfo, final AcSourceInfo sourceInfo,
                                     final AcAuthLoginRequestBean requestData, final ResultReceiver receiver) {
        IpcSession process;
        // When the caller forbids a page, it gets AUTH_NOT_SHOW_PAGE with the process type in the
        // message, and nothing is bound.
        if (!requestData.isShowPage()) {
            Logger2.info(TAG, "sendJumpAuthIntent, isShowPage = false ,type = " + processType);
            ResponseEnum responseEnum = ResponseEnum.AUTH_NOT_SHOW_PAGE;
            String message = CommonHelper.concatTwo("need , ", processType).
                            append(responseEnum.getRemark()).
                            toString();
            AcErrorReporter.sendError(receiver, responseEnum.getCode(), message);
            reportResult(context, sourceInfo, basicInfo, responseEnum.getCode(), message);
            return;
        } else if (TYPE_1PLUS_LOGIN_AND_AUTH.equals(processType)) {
            Auth1PlusProcess auth1PlusProcess = new Auth1PlusProcess(receiver);
            process = auth1PlusProcess;
            auth1PlusProcess.sourceInfo = sourceInfo;
            auth1PlusProcess.basicInfo = basicInfo;
        } else if (TYPE_INVALID_LOGIN_AND_AUTH.equals(processType)) {
            InvalidLoginProcess invalidLoginProcess = new InvalidLoginProcess(receiver);
            process = invalidLoginProcess;
            invalidLoginProcess.sourceInfo = sourceInfo;
            invalidLoginProcess.basicInfo = basicInfo;
        } else {
            Logger2.error(TAG, "sendJumpIntent but process = null");
            ResponseEnum responseEnum = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
            reportResult(context, sourceInfo, basicInfo, responseEnum.getCode(), responseEnum.getRemark());
            AcErrorReporter.sendError(receiver, responseEnum.getCode(), responseEnum.getRemark());
            process = null;
        }
        if (process != null) {
            // The session is bound under bizTraceId before its intent is built and sent.
            IpcProcessCache.bindProcess(bizTraceId, process);
            AcErrorReporter.sendIntent(receiver, process.createIntent());
        }
        // Runs for the bound and the unknown-type paths alike; SEND_INTENT_CODE skips tracking but
        // still reaches apiControl.notifyResult, compared against the SUCCESS code.
        reportResult(context, sourceInfo, basicInfo, SEND_INTENT_CODE, "send intent");

    }

    @Override
    public final void execute(final Context context, final AcBasicInfoBean basicInfo, final String bizTraceId, final String requestJson, final ResultReceiver receiver) {
        // Parsing happens first, and a null result is handled only after basicInfo has been
        // checked.
        final AcAuthLoginRequestBean requestData = (AcAuthLoginRequestBean) JsonUtils.parseObject(AcAuthLoginRequestBean.class, requestJson);
        // check params
        if (basicInfo == null) {
            // With no basicInfo, the unknown source is used, and reportResult falls back to "null"
            // for both the SDK version and the package name.
            reportBackgroundLog(AcSourceInfo.getUnknownSource(), null, null);
            Logger2.info(TAG, "execute refresh but basicInfo == null");
            ResponseEnum responseEnum = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR;
            AcErrorReporter.sendError(receiver, responseEnum.getCode(),
                    responseEnum.getRemark());
            reportResult(context, AcSourceInfo.getUnknownSource(), null, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }

        Logger2.info(TAG, "execute " + TAG + " appId = " + basicInfo.getBizAppId() + " package = "
                + basicInfo.getPkgName() + " bizTraceId = " + bizTraceId);

        if (requestData == null) {
            // The request could not be parsed, so app id and key are empty strings and only the
            // package data and trace id identify the caller.
            BizAppInfo appInfo = new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), "", "", bizTraceId);
            AcSourceInfo sourceInfo = new AcSourceInfo(appInfo);
            reportBackgroundLog(sourceInfo, null, basicInfo);
            ResponseEnum responseEnum = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            AcErrorReporter.sendError(receiver, responseEnum.getCode(),
                    responseEnum.getRemark());
            reportResult(context, sourceInfo, basicInfo, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }

        // check appid th frequency control
        final AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), requestData.getAppId(), requestData.getAppKey(), bizTraceId));
        reportBackgroundLog(sourceInfo, requestData, basicInfo);

        // The strategies are copied from the builder into a fresh ApiControl rather than built by
        // the builder itself.
        if (apiControl == null) {
            ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(context, "refreshV1ApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            ApiControl control = new ApiControl();
            control.strategies = builder.strategies;
            apiControl = control;
        }
        // For app id "42" and package "a.b", the key is "42_a.b_refresh_v1_api"; a refusal is
        // reported through reportResult as well.
        if (!apiControl.isRequestAllowed(requestData.getAppId() + "_" + basicInfo.getPkgName() + V1_API_SUFFIX)) {
            Logger2.info(TAG, "refresh token is too frequent");
            ResponseEnum responseEnum = ResponseEnum.REFRESH_V1_TOKEN_FREQUENTLY_ERROR;
            AcErrorReporter.sendError(receiver, responseEnum.getCode(),
                    responseEnum.getRemark());
            reportResult(context, sourceInfo, basicInfo, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }

        // the oversea provider may route the request to the 1plus login and auth page
        IDiffOverseaOpProvider mDiffOverseaOp = (IDiffOverseaOpProvider)
                CommonHelper.findService("/diff_account_oversea/oversea_op");
        // A missing provider skips this branch; only a present provider without the op
        // authorisation sends the 1plus login page.
        if (mDiffOverseaOp != null && !mDiffOverseaOp.hasOpAuth()) {
            sendJumpIntent(context, bizTraceId, TYPE_1PLUS_LOGIN_AND_AUTH, basicInfo, sourceInfo, requestData, receiver);
            return;
        }
        // execute returns before the refresh finishes, so every reply on this path is sent from
        // the io thread.
        AcPushRegistry.ExecutorHolder.INSTANCE.ioExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                AcNetResponse netResponse = AcTokenManager.getInstance().
                        refresh(SECONDARY_TOKEN_REFRESH_TAG, sourceInfo);
                // This check runs before isSuccess, so such a code opens the invalid-login page
                // instead of sending an error reply.
                if (TokenInvalidInterceptor.isInvalidTokenCode(netResponse.getCode())) {
                    Logger2.info(TAG, "refresh token net response but token is invalid");
                    sendJumpIntent(context, bizTraceId, TYPE_INVALID_LOGIN_AND_AUTH, basicInfo, sourceInfo, requestData,
                            receiver);
                    return;
                }

                if (!netResponse.isSuccess()) {
                    Logger2.error(TAG, "net request refresh fail code: " + netResponse.getCode() + " msg:"
                            + netResponse.getErrorMessage());
                    reportResult(context, sourceInfo, basicInfo, netResponse.getCode(), netResponse.getErrorMessage());
                    AcErrorReporter.sendError(receiver, netResponse.getCode(),
                            netResponse.getErrorMessage());
                    return;
                }

                // A body, a token map and a non-empty token for the caller's package are needed, or
                // the reply is NETWORK_DATA_NULL.
                if (netResponse.getData() == null
                        || ((AcTokenRefreshResponse) netResponse.getData()).secondaryTokenMap == null
                        || TextUtils.isEmpty((String) ((AcTokenRefreshResponse) netResponse.getData()).secondaryTokenMap
                        .get(basicInfo.getPkgName()))) {
                    Logger2.error(TAG, "net request refresh success but bizToken is empty");
                    reportResult(context, sourceInfo, basicInfo, ResponseEnum.NETWORK_DATA_NULL.getCode(),
                            ResponseEnum.NETWORK_DATA_NULL.getRemark());
                    AcErrorReporter.sendError(receiver, ResponseEnum.NETWORK_DATA_NULL.getCode(),
                            ResponseEnum.NETWORK_DATA_NULL.getRemark());
                    return;
                }

                // Tracking and the success notice to apiControl happen before the reply is sent.
                reportResult(context, sourceInfo, basicInfo, ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark());
                // The token is not returned; the caller gets an empty bundle.
                Bundle returnData = new Bundle();
                AcErrorReporter.sendSuccess(receiver, returnData);
            }
        });
    }

    /**
     * Tracks one outcome and updates frequency control for it. A missing basicInfo becomes "null"
     * in both the event and the key.
     */
    public final void reportResult(Context context, AcSourceInfo sourceInfo, AcBasicInfoBean basicInfo, int responseCode, String responseRemark) {
        // SEND_INTENT_CODE marks a page hand-off rather than a result, so no event is tracked for
        // it.
        if (responseCode != SEND_INTENT_CODE) {
            StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
            Map<String, String> params = AppHelper.buildSdkRefreshBackgroundEvent(
                    basicInfo != null ? basicInfo.getSdkVersion() : "null",
                    responseCode == ResponseEnum.SUCCESS.getCode() ? "success" : "fail", "" + responseCode, responseRemark);
            statisticsTracker.track(sourceInfo, null, params);
        }
        Logger2.info(TAG, "refresh exit, response code : " + responseCode);
        // This code returns before notifyResult, so it is never counted as a success or a failure.
        if (responseCode == ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            Logger2.info(TAG, "no need refresh freq code = " + responseCode);
            return;
        }
        if (apiControl == null) {
            ApiControl.ApiControlBuilder builder = new ApiControl.ApiControlBuilder(context, "refreshV1ApiControl");
            builder.addStrategy("STRATEGY_SUCCESS");
            builder.addStrategy("STRATEGY_ERROR");
            ApiControl control = new ApiControl();
            control.strategies = builder.strategies;
            apiControl = control;
        }
        // The key here takes its app id from sourceInfo.getBizAppId(), while execute builds its
        // key from requestData.getAppId().
        String pkgName = basicInfo != null ? basicInfo.getPkgName() : "null";
        // Only the SUCCESS code counts as true; every other code that gets here is reported as
        // false.
        apiControl.notifyResult(sourceInfo.getBizAppId() + "_" + pkgName + V1_API_SUFFIX,
                responseCode == ResponseEnum.SUCCESS.getCode());
    }

    /**
     * Tracks the entry event for each request, including rejected ones, with whatever request and
     * basic data were available.
     */
    public static void reportBackgroundLog(AcSourceInfo sourceInfo, AcAuthLoginRequestBean requestData, AcBasicInfoBean basicInfo) {
        StringBuilder requestBody = new StringBuilder();
        // For example, {"loginRequest": X, "isForeground": true}; when there is no request data,
        // the body stays an empty string.
        if (requestData != null) {
            requestBody.append("{").
                    append("\"loginRequest\": ").
                    append(requestData.loginRequest).
                    append(", ").
                    append("\"isForeground\": ").
                    append(requestData.isForeground()).
                    append("}");
        }
        String requestType = "null";
        // A missing request or an empty API name is logged as the string "null".
        if (requestData != null && !TextUtils.isEmpty(requestData.requestApiName)) {
            requestType = requestData.requestApiName;
        }
        String sdkVersion = "null";
        if (basicInfo != null) {
            sdkVersion = basicInfo.getSdkVersion();
        }
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        HashMap<String, String> params = CallbackHelper.createMap("log_tag", "sdk_refresh_v1_background", 6,
                "event_id", "entry");
        params.put("type", "background");
        params.put("requestType", requestType);
        params.put("requestBody", requestBody.toString());
        params.put("sdkVersion", sdkVersion);
        // The map is wrapped as unmodifiable, so the tracker cannot change it.
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(params));
    }

}
