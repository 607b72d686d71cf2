/*
 * Broadcasts login, logout and token-refresh events through sendBroadcastWithPermission without
 * setting a target package, so any receiver holding the permission can get them. A successful
 * login with data sends the login result as JSON and then a refresh-success action. A logout sends
 * the encoded package name and the clear-data flag.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger;
import com.jalrovik.util.JsonUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * 组件安全的广播
 */
public final class ComponentSafeBroadcastAction extends BaseBroadcastAction {

    public static final String logoutAction = XorStrings.xorDecode("");

    @Override
    public void onLoginResult(Context context, String pkg, AcBroadcastResult<AcBroadcastLoginResult> loginResult) {
        // The JSON broadcast needs both success and non-null data, while the refresh-success
        // broadcast below checks only isSuccess, so a success with null data still sends the
        // second one.
        if (loginResult.isSuccess() && loginResult.data != null) {
            // 组件安全的登录回调，回调实体为AcBroadcastLoginResult
            String json = JsonUtils.toJson(loginResult.data);
            Intent intent = new Intent(BroadcastConstants.loginResultAction);
            intent.putExtra("extra_action_auto_login_key", json);
            sendBroadcastWithPermission(context, intent);
            Logger.i("AcComponentSafeBroadcastAction", "sendGlobalLoginResult success");
        }

        if (loginResult.isSuccess()) {
            Intent intent = new Intent("com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS");
            intent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
            sendBroadcastWithPermission(context, intent);
            Logger.i("AcComponentSafeBroadcastAction", "sendRefreshSuccess");
        }
    }

    @Override
    public void onLogoutResult(Context context, boolean isCcd) {
        final Intent intent = new Intent(logoutAction);
        // The sender's package name is sent Base64-encoded from UTF-8 rather than as plain text.
        intent.putExtra(BroadcastConstants.packageNameExtraKey, CipherUtils.base64EncodeUtf8(context.getPackageName()));
        // The extra key for isCcd comes from getCleanDataAction, so it differs depending on
        // whether the cloud package is installed.
        intent.putExtra(BroadcastConstants.getCleanDataAction(context), isCcd);
        // 组件安全的登出广播，包名进行加密
        sendBroadcastWithPermission(context, intent);
        Logger.i("AcComponentSafeBroadcastAction", "sendLogoutResult success");
    }

    @Override
    public void onTokenRefreshResult(Context context, String pkg, String nickname, AcBroadcastResult<String> refreshResult) {
        // A failed refresh sends nothing, and pkg, nickname and the token itself are never put
        // into this intent.
        if (refreshResult.isSuccess()) {
            Intent intent = new Intent("com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS");
            intent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
            sendBroadcastWithPermission(context, intent);
            Logger.i("AcComponentSafeBroadcastAction", "sendRefreshSuccess");
        }
    }
}
