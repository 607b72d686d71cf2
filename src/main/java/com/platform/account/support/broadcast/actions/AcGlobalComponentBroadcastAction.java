/*
 * Sends login, refresh and logout events as component-permission broadcasts, so every send goes
 * through sendComponentSafeBroadcast and receivers must hold that permission. Login and conversion
 * data are sent as JSON under the auto-login key. Any successful login or refresh also sends a
 * refresh-success broadcast. No intent names a package, so on O and later the base class adds the
 * background flag to each one.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * des: 内部登录信息登录广播
 */
public class AcGlobalComponentBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcComponentSafeBroadcastAction";
    /**
     * 自动登录广播的key
     */
    private static final String EXTRA_ACTION_AUTO_LOGIN_KEY =
            "extra_action_auto_login_key";
    /**
     * 退出登录广播
     */
    private static final String ACTION_INTENT_ACCOUNT_LOGOUT =
            UCXor8Util.encrypt("");
    public static final String BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS = "com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS";

    private void sendGlobalLoginResult(Context context, @NonNull String value) {
        Intent intent1 = new Intent(
                AcBroadcastInnerConstant.BROADCAST_ACCOUNT_TOKEN_COMPONENT_PERMISSION);
        intent1.putExtra(EXTRA_ACTION_AUTO_LOGIN_KEY, value);
        sendComponentSafeBroadcast(context, intent1);
        AccountLogUtil.i(TAG, "sendGlobalLoginResult success");
    }

    /**
     * 发送静默登录的广播
     */
    @Override
    public void sendLoginResult(Context context, String pkgName, @NonNull final AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
        // The two checks are independent: a success with null data skips the login broadcast but
        // still sends refresh-success.
        if (loginResults.isSuccess() && loginResults.data != null) {
            sendGlobalLoginResult(context, JsonUtil.toJson(loginResults.data));
        }
        if (loginResults.isSuccess()) {
            sendRefreshSuccess(context);
        }
    }

    /**
     * The package, user name and token are ignored; only the success flag decides whether
     * refresh-success is sent.
     */
    @Override
    public void sendTokenRefreshResult(Context context, String pkgName, String userName, @NonNull final AcBroadcastResult<String> tokenResults) {
        if (tokenResults.isSuccess()) {
            sendRefreshSuccess(context);
        }
    }

    /**
     * Unlike sendLoginResult, this sends no refresh-success afterwards.
     */
    @Override
    public void sendOnPlusConvertSuccess(Context context, String pkgName, @NonNull AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
        if (loginResults.isSuccess() && loginResults.data != null) {
            sendGlobalLoginResult(context, JsonUtil.toJson(loginResults.data));
        }
    }

    @Override
    public void sendLogoutResult(Context context, boolean isCleanData) {

        // Uses the same extra keys as the SDK logout broadcasts, but sends one
        // permission-protected intent without the foreground flag.
        Intent intent1 = new Intent(ACTION_INTENT_ACCOUNT_LOGOUT);
        intent1.putExtra(AcBroadcastInnerConstant.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                AcAesUtils.base64Encode(context.getPackageName()));
        intent1.putExtra(AcBroadcastInnerConstant.getCleanDataExtra(context), isCleanData);
        sendComponentSafeBroadcast(context, intent1);
        AccountLogUtil.i(TAG, "sendLogoutResult success");
    }

    @Deprecated
    private void sendRefreshSuccess(Context context) {
        Intent intent1 = new Intent(BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS);
        // Adds the flag to the intent, so stopped packages are skipped.
        intent1.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        sendComponentSafeBroadcast(context, intent1);
        AccountLogUtil.i(TAG, "sendRefreshSuccess");
    }
}
