/*
 * Handles a login whose token was rejected, as an IPC session. createIntent builds an intent with
 * the LOGIN_TOKEN_INVALID action that carries sourceInfo as JSON. When login data comes back,
 * onProcessData first tracks a refresh-background statistics event, then notifies listeners, and
 * then sends either success or the inner error to the receiver.
 */
package com.jalrovik.authrefresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.helper.AppHelper;
import com.jalrovik.ipc.IpcSession;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Map;

public final class InvalidLoginProcess extends IpcSession<AcLoginProcessData> {

    public AcSourceInfo sourceInfo;
    public AcBasicInfoBean basicInfo;

    public InvalidLoginProcess(ResultReceiver receiver) {
        super(receiver);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        // sourceInfo is serialised when the intent is created, so it must be set before this call.
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        return intent;
    }

    @Override
    public final void onProcessData(AcLoginProcessData data) {
        int responseCode = data.getLoginResult().getInnerErrorCode();
        String responseRemark = data.getLoginResult().getInnerErrorMsg();
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
        // The statistics label comes from comparing the inner error code with
        // ResponseEnum.SUCCESS's code. The reply below is chosen by isSuccess() instead.
        Map<String, String> params = AppHelper.buildSdkRefreshBackgroundEvent(basicInfo.getSdkVersion(),
                responseCode == ResponseEnum.SUCCESS.getCode() ? "success" : "fail", "" + responseCode, responseRemark);
        statisticsTracker.track(sourceInfo, null, params);
        notifyListeners();
        if (data.getLoginResult().isSuccess()) {
            Bundle returnData = new Bundle();
            // Success carries an empty Bundle, so no token data goes back to the caller.
            AcErrorReporter.sendSuccess(receiver, returnData);
        } else {
            // Failure forwards the same inner code and message that were just tracked.
            AcErrorReporter.sendError(receiver, data.getLoginResult().getInnerErrorCode(),
                    data.getLoginResult().getInnerErrorMsg());
        }
    }
}
