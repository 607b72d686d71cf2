/*
 * Holds the shared state of one auth request from a calling app and one way it can end. The
 * request, the caller's basic info, the caller id and the source name are fixed at construction
 * and folded into one AcSourceInfo, which both statistics tracking and the business-token request
 * use. requestBizAuth asks AcTokenManager for the token and answers through the receiver inherited
 * from IpcSession, with either an error code and message or a JSON result bundle. After every
 * answer it calls reportResult, so each outcome is tracked as success or fail.
 */
package com.jalrovik.authexec;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util2.CommonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public abstract class AuthProcess<T> extends IpcSession<T> {
    public final AuthRequestBean authRequest;
    public final AcBasicInfoBean basicInfo;
    public final String callerId;
    public final String sourceName;
    /**
     * Built once from basicInfo's package name and version, authRequest's app id and key, and
     * sourceName, then reused for tracking and for the token request.
     */
    public final AcSourceInfo sourceInfo;

    public AuthProcess(Context context,
                       AuthRequestBean authRequest,
                       AcBasicInfoBean basicInfo,
                       String callerId,
                       String sourceName,
                       ResultReceiver ipcCallback) {
        super(ipcCallback);
        context.getApplicationContext();
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.callerId = callerId;
        this.sourceName = sourceName;
        // basicInfo and authRequest must be non-null, because both are dereferenced here.
        sourceInfo = new AcSourceInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(),
                authRequest.getAppId(),
                authRequest.getAppKey(), sourceName);
    }

    /**
     * Only the SUCCESS code maps to "success"; every other code, CANCEL included, is tracked as
     * "fail". A non-null accessToken is joined with the {"at" : ...} pieces, while a null one
     * leaves the token parameter empty. Example: a code equal to SUCCESS with a null token gives
     * result "success" and token "".
     */
    public final void reportResult(int responseCode, String responseMessage, String accessToken) {
        String token = "";
        if (accessToken != null) {
            token = FindPhoneCallbacks.concatThree("{\"at\" : ", accessToken, "}");
        }

        String result = responseCode == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
        String trackerTag = StatisticsTracker.TRACKER_TAG;
        StatisticsTracker.InstanceHolder.TRACKER.track(sourceInfo, null, CommonUtils.buildSdkAuthParams(token,
                basicInfo.getSdkVersion(), result, String.valueOf(responseCode), responseMessage));
    }

    /**
     * The network half of the auth once the user has signed in: requests the calling app's business
     * token and sends it, or the error, back through the receiver, then tracks the result. Runs off
     * the main thread.
     */
    public final void requestBizAuth() {
        AcNetResponse<AcBizAuthResponse, Object> response = AcTokenManager.getInstance().bizAuth(sourceInfo);
        // A failed response passes the server's own code and message unchanged to both the
        // receiver and the tracker.
        if (!response.isSuccess()) {
            AcErrorReporter.sendError(receiver, response.getCode(), response.getErrorMessage());
            reportResult(response.getCode(), response.getErrorMessage(), null);
            return;
        }
        AcBizAuthResponse authResponse = response.getData();
        // A successful response can still lack data or a token; either gap is reported as
        // NETWORK_DATA_NULL with its remark as the message.
        AcBizAuthResponse.AcBizToken bizToken = authResponse == null ? null : authResponse.getBizToken();
        if (bizToken == null) {
            ResponseEnum dataNull = ResponseEnum.NETWORK_DATA_NULL;
            AcErrorReporter.sendError(receiver, dataNull.getCode(), dataNull.getRemark());
            reportResult(dataNull.getCode(), dataNull.getRemark(), null);
            return;
        }
        // The whole response, not just bizToken, is converted together with callerId. The result
        // travels as JSON text under KEY_RESULT, so the receiving side must parse that key.
        AcAuthResponse acAuthResponse = AuthExecutor.toAuthResponse(authResponse, callerId);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESULT", JsonUtils.toJson(acAuthResponse));
        AcErrorReporter.sendSuccess(receiver, bundle);
        ResponseEnum success = ResponseEnum.SUCCESS;
        // Tracking runs only after the receiver has been answered; no token is passed, so the
        // tracked token field stays empty.
        reportResult(success.getCode(), success.getRemark(), null);
    }

}
