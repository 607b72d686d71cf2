/*
 * Runs a web-based OAuth flow for an IPC caller and delivers the authorization result to the
 * session's ResultReceiver. createIntent starts a background task, then builds a web-loading
 * intent for the decoded url. That intent carries a callback id equal to getResultKey, the key
 * H5ResultObserver listens on. sendResult is the single exit point. It reports a statistics event,
 * sends success with a JSON payload or failure with a code, then notifies listeners.
 */
package com.jalrovik.oauth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;

public final class AcOAuthProcess extends IpcSession<Object> {
    public final AcAuthRequestBean authRequest;
    public final AcBasicInfoBean basicInfo;
    public final String callerTag;
    public final String url;

    public AcOAuthProcess(String url, AcAuthRequestBean authRequest, AcBasicInfoBean basicInfo, String callerTag, ResultReceiver resultReceiver) {
        super(resultReceiver);
        this.url = url;
        this.authRequest = authRequest;
        this.basicInfo = basicInfo;
        this.callerTag = callerTag;
    }

    /**
     * A null authRequest is tolerated and reported with empty app id and key. basicInfo is
     * dereferenced directly and must be non-null.
     */
    public static void reportOAuthEvent(AcAuthRequestBean authRequest, AcBasicInfoBean basicInfo, String callerTag, String result, String errorCode, String errorMsg) {
        String appId;
        String appKey;
        if (authRequest != null) {
            appId = authRequest.getAppId();
        } else {
            appId = "";
        }
        if (authRequest != null) {
            appKey = authRequest.getAppKey();
        } else {
            appKey = "";
        }
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(), basicInfo.getPkgVersion(), appId, appKey, callerTag));
        String trackerKey = StatisticsTracker.KEY;
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, ViewUtils.buildOauthExitLog(result, errorCode, errorMsg));
    }

    @Override // com.jalrovik.ipc.IpcSession
    public final Intent createIntent() {
        // The task is queued before any validation, so it runs even when the url is rejected and
        // null is returned.
        AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new TaskRunnable(9, this));
        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(this.basicInfo.getPkgName(), this.basicInfo.getPkgVersion(), this.authRequest.getAppId(), this.authRequest.getAppKey(), this.callerTag));
        String resultKey = getResultKey();
        Intent intent = null;
        String str = this.url;
        if (TextUtils.isEmpty(str)) {
            Logger2.error("AcOAuthProcess", "getWebExtIntent error: intent is null");
        } else {
            String decode = Uri.decode(str);
            String scheme = Uri.parse(decode).getScheme();
            if (!TextUtils.equals("http", scheme) && !TextUtils.equals("https", scheme)) {
                Logger2.error("AcOAuthProcess", "getWebExtIntent error: scheme is error type");
            } else {
                intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                // The decoded url, not the raw one, is passed on. The source info travels as a
                // JSON string.
                intent.putExtra("extra_key_param", decode);
                intent.putExtra("is_panel", true);
                intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
                intent.putExtra("callback_id", resultKey);
            }
        }
        return intent;
    }

    public final String getResultKey() {
        // The key ties this session to its web result channel, for example app id "123" gives
        // "oauth_result123". Two sessions for the same app id share one key.
        return "oauth_result" + this.authRequest.getAppId();
    }

    public final void sendResult(int code, String msg, OAuthResponse oAuthResponse) {
        Logger2.info("AcOAuthProcess", "sendResult code: " + code + ", msg: " + msg + ", has data? " + (oAuthResponse != null));
        // Non-null response data alone decides success. The code and message are then only logged,
        // and the receiver gets the response JSON under "KEY_RESULT".
        if (oAuthResponse != null) {
            reportOAuthEvent(this.authRequest, this.basicInfo, this.callerTag, "success", "", "");
            String json = JsonUtils.toJson(oAuthResponse);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_RESULT", json);
            ResultHelper.sendSuccessResult(this.receiver, bundle);
        } else {
            // On failure the numeric code is converted to text for the statistics event, while the
            // receiver gets the int code.
            reportOAuthEvent(this.authRequest, this.basicInfo, this.callerTag, "fail", AuthBridge.concatIntAndString(code, ""), msg);
            ResultHelper.sendFailResult(this.receiver, code, msg);
        }
        notifyListeners();
    }
}
