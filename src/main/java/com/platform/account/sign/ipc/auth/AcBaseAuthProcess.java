/*
 * Holds the caller's request data shared by each authorization flow, plus the common final step
 * that fetches business tokens and answers the caller. The constructor builds one AcSourceInfo
 * from the basic info and the request, and both the token request and the trace uploads use it.
 * Subclasses decide when to call auth(). auth() finishes the process, then calls bizAuth on the
 * network thread. It turns the response into either a success result carrying a JSON AuthResponse
 * or a failure result, and each is followed by traceExit with the same code and message.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * Description: 下拉过程，针对不同的验证方式，重载处理
 */
public abstract class AcBaseAuthProcess<T> extends AcBaseIpcProcess<T> {
    private static final String TAG = "AcBaseAuthProcess";

    /**
     * Holds the application context, so the process does not keep whatever context, such as an
     * Activity, was passed in.
     */
    protected final Context mApplicationContext;
    protected final String mBizPkgSign;
    protected final AuthRequestBean mAuthRequest;
    protected final BasicInfoBean mBasicInfo;
    /**
     * Built once in the constructor and reused by the token request and by every trace upload.
     */
    protected final AcSourceInfo mSourceInfo;
    protected final String mTraceId;
    protected final String mBizTraceId;

    public AcBaseAuthProcess(@NonNull Context context,
        @NonNull AuthRequestBean authRequest,
        @NonNull BasicInfoBean basicInfo,
        @NonNull String bizPkgSign,
        @NonNull String traceId,
        @Nullable String bizTraceId,
        @NonNull ResultReceiver resultReceiver) {
        super(resultReceiver);
        mApplicationContext = context.getApplicationContext();
        mAuthRequest = authRequest;
        mBasicInfo = basicInfo;
        mBizPkgSign = bizPkgSign;
        mTraceId = traceId;
        mBizTraceId = bizTraceId;
        // bizTraceId is nullable and is passed through as given.
        mSourceInfo = new AcSourceInfo(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(),
                mAuthRequest.getAppKey(), mBizTraceId);
    }

    /**
     * finishProcess runs before the request is even dispatched, so the caller gets its answer only
     * through mResultReceiver, from the network thread.
     */
    protected void auth() {
        AccountLogUtil.i(TAG, "auth start");
        // 结束进程
        finishProcess();
        // 发起下拉请求
        AccountAppExecutors.get().networkThread().execute(
            () -> {
                // bizAuth returns its response directly, which is why this block runs on the
                // network executor and not on the calling thread.
                AcNetResponse<AcBizAuthResponse, Object> response = AcTokenManager.getInstance().bizAuth(
                        mSourceInfo);
                AccountLogUtil.s(TAG, "requestAuthLogin response=" + JsonUtil.toJson(response));
                if (response.isSuccess()) {
                    AcBizAuthResponse.AcBizToken bizToken = null;
                    if (response.getData() != null) {
                        bizToken = response.getData().getBizToken();
                    }
                    AccountLogUtil.i(TAG, "auth success, biz token is null?" + (bizToken == null));
                    // A success response whose data or bizToken is null is still reported as a
                    // failure, with the NETWORK_DATA_NULL code and remark.
                    if (bizToken == null) {
                        ResultHelper.sendFailResult(mResultReceiver,
                                ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
                        traceExit(ResponseEnum.NETWORK_DATA_NULL.getCode(),
                                ResponseEnum.NETWORK_DATA_NULL.getRemark(), null);
                    } else {
                        // The token fields come from bizToken and the device id from the response
                        // data. The host is read from the network manager when the reply arrives,
                        // and the package signature is the one given to the constructor.
                        AuthResponse authResponse = new AuthResponse(bizToken.idToken,
                                bizToken.accessToken, bizToken.refreshToken, mBizPkgSign,
                                response.getData().getDeviceId(), UCNetworkManager.getInstance().getHostUrl(),
                                bizToken.accessTokenExp, bizToken.refreshTokenExp, bizToken.accessTokenRfAdv,
                                bizToken.refreshTokenRfAdv);
                        // The AuthResponse travels to the caller as a JSON string inside the
                        // success result.
                        ResultHelper.sendSuccessResult(mResultReceiver,
                                ResultHelper.getSuccessResult(JsonUtil.toJson(authResponse)));
                        traceExit(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), null);
                    }
                } else {
                    // On failure, the server's code and error message go unchanged to the log, the
                    // receiver and the trace.
                    AccountLogUtil.e(TAG, "auth fail, code " + response.getCode() + ", msg: " + response.getError().getMessage());
                    ResultHelper.sendFailResult(mResultReceiver, response.getCode(), response.getError().getMessage());
                    traceExit(response.getCode(), response.getError().getMessage(), null);
                }
            }
        );
    }

    /**
     * Uploads the exit trace for this call. params stays an empty string unless a token is given,
     * and the calls in auth() and in the 1Plus failure path all pass null.
     */
    protected void traceExit(int authRet, String msg, @Nullable String token) {
        String params = "";
        if (token != null) {
            // The token goes in quoted, so for token abc the params read {"at" : "abc"}.
            params = String.format("{\"at\" : \"%s\"}", token);
        }
        // Only the SUCCESS code maps to success. NETWORK_DATA_NULL, AUTH_LOGIN_ERROR or any server
        // failure code maps to fail, and the code is also sent as a string.
        String result = authRet == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
        AcTraceManager.getInstance().upload(mSourceInfo,
            SdkInvokeTrace.exit(params, mBasicInfo.getSdkVersion(), result, String.valueOf(authRet), msg));
    }
}
