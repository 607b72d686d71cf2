/*
 * Connects an authorization request to a web authorization page and relays the page's outcome back
 * through a ResultReceiver. getEntryIntent queues an event-bus subscription under a per-app call
 * id, then builds the web intent that carries that same id, so the page's finish event reaches
 * handleOAuthResult. That method unpacks the returned JSON layer by layer. Each failed check maps
 * to a ResponseEnum failure, and a full pass yields an OAuthResponse. sendResult reports the
 * outcome, uploads an exit trace and then finishes the process.
 */
package com.platform.account.sign.ipc.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.SdkOauthTrace;
import com.platform.account.sign.ipc.beans.JsEventData;
import com.platform.account.sign.ipc.beans.OAuthResultBean;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.Locale;

/**
 * @DES 授权H5页面流程
 */
public class AcOAuthProcess extends AcBaseIpcProcess<Object> {

    private static final String TAG = "AcOAuthProcess";

    /**
     * Prefix of the event-bus key. The app id is appended to it, so flows for different apps
     * listen on separate keys.
     */
    private static final String OAUTH_CALL_ID = "oauth_result";

    private final String mUrl;

    private final AuthRequestBean mAuthRequest;

    private final BasicInfoBean mBasicInfo;

    private final String mBizTraceId;

    public AcOAuthProcess(@NonNull String url, @NonNull AuthRequestBean authRequest, @NonNull BasicInfoBean basicInfo, String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(resultReceiver);
        this.mUrl = url;
        this.mAuthRequest = authRequest;
        this.mBasicInfo = basicInfo;
        this.mBizTraceId = bizTraceId;

    }

    /**
     * The observer and the web intent both use this key, so they must match or the result is never
     * delivered. An app id of "123" gives "oauth_result123".
     */
    private String getCallId() {
        return OAUTH_CALL_ID + mAuthRequest.getAppId();
    }

    /**
     * The subscription is posted to the main thread rather than made inline, so it may complete
     * after this method has already returned the intent.
     */
    @Override
    public Intent getEntryIntent() {
        //打开授权页面 设置callback去接收授权结果
        observeH5Result();
        return AccountJump.getInstance().getWebExtIntent(mUrl, new AcSourceInfo(new BizAppInfo(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId)), true, getCallId());
    }


    /**
     * 监听授权returnData
     */
    private void observeH5Result() {
        //在主线程注册liveEventBus
        AccountAppExecutors.get().mainThread().execute(() -> {
            // Clearing the key first drops any observer left from an earlier flow with the same
            // app id, so one event is not handled twice.
            LiveEventBus.get().remove(getCallId());
            LiveEventBus.get().with(getCallId(), DefaultResultData.class).observeForever(new Observer<DefaultResultData>() {
                @Override
                public void onChanged(DefaultResultData resultData) {
                    AccountLogUtil.i(TAG, "observeH5Result code: " + resultData.getCode() + ",msg : " + resultData.getMessage());
                    // Removing the key inside the callback makes the observer one-shot. Only the
                    // first result reaches handleOAuthResult, so the caller gets a single reply.
                    LiveEventBus.get().remove(getCallId());
                    handleOAuthResult(resultData);
                }
            });
        });
    }


    /**
     * Checks run from the outer layer to the inner one. The first failing check sends its own
     * failure code and returns, so each event produces exactly one sendResult call.
     */
    private void handleOAuthResult(DefaultResultData resultData) {
        if (resultData == null || resultData.getResultData() == null) {
            AccountLogUtil.e(TAG, "web return failed, result is null ? " + (resultData == null));
            sendResult(ResponseEnum.OAUTH_H5_NO_RESPONSE.getCode(), ResponseEnum.OAUTH_H5_NO_RESPONSE.getRemark(), null);
            return;
        }
        AccountLogUtil.i(TAG, String.format(Locale.ENGLISH, "oauth web return code %d, msg %s", resultData.getCode(), resultData.getMessage()));
        AccountLogUtil.s(TAG, "oauth data: " + resultData);
        // The page's code 2 is reported as a user cancel before any payload is parsed.
        if (resultData.getCode() == 2) {
            // web return cancel
            sendResult(ResponseEnum.CANCEL.getCode(), ResponseEnum.CANCEL.getRemark(), null);
            return;
        }
        JsEventData jsEventData = JsonUtil.stringToClass(resultData.getResultData(), JsEventData.class);
        // A missing data or operate block counts as malformed data, and so does needResult being
        // false.
        if (jsEventData == null || jsEventData.data == null || !jsEventData.data.needResult || jsEventData.data.operate == null) {
            AccountLogUtil.e(TAG, "web return null jsEventData");
            sendResult(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode(), ResponseEnum.OAUTH_H5_DATA_ERROR.getRemark(), null);
            return;
        }
        JSFinishEvent.JSFinishOperate operateInfo = jsEventData.data.operate;
        if (!operateInfo.operateSuccess) {
            AccountLogUtil.e(TAG, "web operate operateSuccess false");
            sendResult(ResponseEnum.OAUTH_H5_OPERATE_FAILED.getCode(), ResponseEnum.OAUTH_H5_OPERATE_FAILED.getRemark(), null);
            return;
        }
        // operateResult is itself a JSON string, so it is parsed a second time to get the code and
        // state fields.
        OAuthResultBean oAuthResultBean = JsonUtil.stringToClass(operateInfo.operateResult, OAuthResultBean.class);
        if (oAuthResultBean == null) {
            AccountLogUtil.e(TAG, "web return error json");
            sendResult(ResponseEnum.OAUTH_H5_DATA_ERROR.getCode(), ResponseEnum.OAUTH_H5_DATA_ERROR.getRemark(), null);
            return;
        }
        //授权成功返回数据给到调用方
        OAuthResponse oAuthResponse = new OAuthResponse(oAuthResultBean.code, oAuthResultBean.state);
        sendResult(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), oAuthResponse);
    }

    /**
     * Non-null data selects the success path, and msg is then only logged. Either branch ends in
     * finishProcess.
     */
    private void sendResult(int code, String msg, @Nullable OAuthResponse data) {
        AccountLogUtil.i(TAG, "sendResult code: " + code + ", msg: " + msg + ", has data? " + (data != null));
        if (data != null) {
            //print exit
            traceExit(mAuthRequest, mBasicInfo, mBizTraceId, "success", "", "");
            //授权成功 返回调用方
            Bundle dataBundle = ResultHelper.getSuccessResult(JsonUtil.toJson(data));
            ResultHelper.sendSuccessResult(mResultReceiver, dataBundle);
        } else {
            //print exit
            traceExit(mAuthRequest, mBasicInfo, mBizTraceId, "fail", code + "", msg);
            //发生错误返回调用方
            ResultHelper.sendFailResult(mResultReceiver, code, msg);
        }
        //回收
        finishProcess();
    }

    /**
     * When request is null, appId and appKey are uploaded as empty strings. loginResult is
     * "success" or "fail", as passed by sendResult, and errorCode is the numeric code turned into
     * text.
     */
    private void traceExit(AuthRequestBean request, BasicInfoBean basicInfo, String bizTraceId, String loginResult, String errorCode, String errorMsg) {
        String appId = "";
        String appKey = "";
        if (request != null) {
            appId = request.getAppId();
            appKey = request.getAppKey();
        }
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), appId, appKey, bizTraceId));
        AcTraceManager.getInstance().upload(sourceInfo,
                SdkOauthTrace.exit(loginResult, errorCode, errorMsg));
    }

}
