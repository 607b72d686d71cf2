/*
 * Handles the USER_INFO_CHANGE_NOTIFY push by refreshing the logged-in user's profile from the
 * server and notifying listeners when that succeeds. It resolves the core provider by route path
 * and checks for an access token. It then checks the stored account token before calling the
 * user-info request, reporting start and end events to the statistics tracker around the refresh.
 * A missing or invalid stored token is turned into a locally built error response, so local
 * failures and network errors all pass through the same success check at the end.
 */
package com.jalrovik.push;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.push2.PushHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 用户个人信息修改推送
 */
public final class UserInfoChangePushHandler implements PushHandler {
    private static final String TAG = "AcUserInfoChangePushHandler";
    public final Context context;

    public UserInfoChangePushHandler(Context context) {
        // The application context is kept because it is later passed to
        // AcUserInfoRefresher.notifyChanged, which can run well after the caller's context is
        // gone.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getPushType() {
        return "USER_INFO_CHANGE_NOTIFY";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        Logger2.info(TAG, "handleMessage");
        ARouter.getInstance();
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (provider == null) {
            Logger2.error(TAG, "IAccountCoreProvider is null");
            return false;
        }
        //判断是否已登录
        if (!TextUtils.isEmpty(provider.getAccessToken())) {
            AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
            Logger2.info("AcUserInfoManager", "start refresh");
            StatisticsTracker tracer = StatisticsTracker.Holder.instance;
            // The start event is reported before the stored token is checked, so every refresh
            // attempt by a logged-in user records a start, even one that fails locally.
            HashMap startData = CallbackHelper.createMap("method_id", "refresh_start", 5, "log_tag", "ac_userinfo_manager");
            startData.put("event_id", "refresh");
            startData.put("type", "background");
            startData.put("method", "start");
            tracer.report(sourceInfo, null, Collections.unmodifiableMap(startData));
            AcAccountToken token = AcTokenDbManager.queryAccountToken();
            AcNetResponse response;
            // With no stored token, no request is sent; an error response with code -319005 is
            // built locally so the shared result check below logs it as a failure.
            if (token == null) {
                Logger2.warn("AcUserInfoManager", "refresh acAccountToken is null");
                tracer.report(sourceInfo, null, AppHelper.buildRefreshErrorEvent("-319005", "acAccountToken is null"));
                response = AcNetResponse.createError(-319005, "acAccountToken is null", "");
            } else if ("-1".equals(token.getLoginStatus())) {
                // 登录状态已失效
                Logger2.warn("AcUserInfoManager", "refresh AcAccountToken is invalid");
                // A login status of "-1" marks the stored token as invalid; the request is skipped
                // and a local error response with code 4043 is built instead.
                tracer.report(sourceInfo, null, AppHelper.buildRefreshErrorEvent("4043", "AcAccountToken is invalid"));
                response = AcNetResponse.createError(4043, "AcAccountToken is invalid", "");
            } else {
                response = AcNetRequestHelper.requestUserInfo(AppInfoUtil2.getSourceInfo(), "push");
                HashMap endData = CallbackHelper.createMap("method_id", "refresh_end", 5, "log_tag", "ac_userinfo_manager");
                endData.put("event_id", "refresh");
                endData.put("type", "background");
                endData.put("method", "end");
                // The end event is reported only on the path that actually sent the request, so
                // the two local error paths record a start event but no end event.
                tracer.report(sourceInfo, null, Collections.unmodifiableMap(endData));
                Logger2.info("AcUserInfoManager", "end refresh");
            }
            if (response.isSuccess() && response.getData() != null) {
                Logger2.info(TAG, "Userinfo refresh success!");
                // Listeners are notified only when the response succeeded and carries data; every
                // other outcome is only logged.
                AcUserInfoRefresher.notifyChanged(context);
            } else {
                Logger2.error(TAG, "Userinfo refresh fail, code = " + response.getCode() +
                        " msg = " + (response.getError() == null ? null : response.getError().getMessage()));
            }
        } else {
            Logger2.error(TAG, "Userinfo refresh, but accessToken is empty");
            return false;
        }
        // Returns true whenever an access token existed, whether or not the refresh succeeded.
        return true;
    }
}
