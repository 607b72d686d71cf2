/*
 * Handles a user-info-change push by re-fetching the signed-in user's profile and announcing the
 * change. handleMessage resolves the core provider through ARouter and needs a non-empty access
 * token. It then calls the user-info manager's refresh, and sends a global broadcast if that
 * returns data.
 */
package com.platform.account.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

public class AcUserInfoChangePushHandler implements IAcPushHandler {

    private static final String TAG = "AcUserInfoChangePushHandler";

    private final Context mContext;

    public AcUserInfoChangePushHandler(Context context) {
        // Keeps the application context, so a short-lived Activity or Service passed in is not
        // retained.
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i(TAG, "handleMessage");
        // A null provider means the route could not be resolved, and the push is reported as
        // unhandled.
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (provider == null) {
            AccountLogUtil.e(TAG, "IAccountCoreProvider is null");
            return false;
        }
        String accessToken = provider.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            AccountLogUtil.e(TAG, "Userinfo refresh, but accessToken is empty");
            return false;
        }
        //请求userinfo接口，更新用户信息，
        AcNetResponse userInfoResponse =
                AcUserInfoManager.getInstance().refresh(AppInfoUtil.getDefaultSourceInfo());
        // A successful response without data counts as a failure, so no broadcast is sent for it.
        if (userInfoResponse.isSuccess() && userInfoResponse.getData() != null) {
            AccountLogUtil.i(TAG, "Userinfo refresh success!");
            AcBroadcastUtils.sendUserInfoChange(mContext); //发送全局广播
        } else {
            // The failure log reads the message from getError() only when an error object is present.
            AccountLogUtil.e(TAG, "Userinfo refresh fail, code = " + userInfoResponse.getCode() +
                        " msg = " + (userInfoResponse.getError() == null ? null : userInfoResponse.getError().getMessage()));
        }
        // Returns true even when the refresh failed; false comes only from a missing provider or
        // an empty token.
        return true;
    }

    @Override
    public String getPushType() {
        // Push type key this handler answers to.
        return "USER_INFO_CHANGE_NOTIFY";
    }
}
