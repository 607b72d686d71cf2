/*
 * Sends account broadcasts to each package in CloudConstants.CLOUD_APPS. On logout it sends a
 * logout action to every cloud app, and after a successful token refresh it sends the token result
 * built by the parent's toUserEntity and sendTokenResult. Login results and user-info changes are
 * swallowed by empty overrides, and the remaining events keep the base no-ops.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * 管理向云端指定app发送指定广播
 */
public final class CloudAppsBroadcastAction extends SdkBroadcastAction {
    @Override
    public void onLoginResult(Context context, String pkg, AcBroadcastResult<AcBroadcastLoginResult> loginResult) {
    }

    /**
     * 云相关应用退出登录的广播
     */
    @Override
    public void onLogoutResult(Context context, boolean isCcd) {
        final String selfPkg = context.getPackageName();
        // When this app's own package equals the decoded name, nothing is sent to the cloud apps.
        if (XorStrings.xorDecode("").equals(selfPkg)) {
            return;
        }
        // 遍历所有云应用
        for (String cloudPkg : CloudConstants.CLOUD_APPS) {
            // A fresh intent is built on each pass because setPackage pins it to a single cloud
            // package; it is sent without a permission.
            final Intent logoutIntent = new Intent(CloudConstants.CLOUD_LOGOUT);
            Logger.i("AcCloudAppsBroadcastAction", "sendLogoutResult to pkg name = " + cloudPkg);
            logoutIntent.setPackage(cloudPkg);
            sendIntentBroadcast(context, logoutIntent, null);
        }
    }

    /**
     * 只向CLOUD_APPS中的包名发送
     */
    @Override
    public void onTokenRefreshResult(Context context, String pkg, String nickname, AcBroadcastResult<String> refreshResult) {
        // 必须传包名
        if (TextUtils.isEmpty(pkg)) {
            Logger.e("AcCloudAppsBroadcastAction", "sendTokenRefreshResult failed! pkg is null");
            return;
        }
        // 刷新成功才需要发送
        if (refreshResult.isSuccess() && !TextUtils.isEmpty(refreshResult.data)) {
            // 向指定云端发送
            for (String cloudPkg : CloudConstants.CLOUD_APPS) {
                // The package that reported the refresh is skipped, compared case-insensitively,
                // and every other cloud app gets the token with needCallback false; if pkg matches
                // no entry, all cloud apps receive it.
                if (!pkg.equalsIgnoreCase(cloudPkg)) {
                    Logger.i("AcCloudAppsBroadcastAction", "sendTokenRefreshResult to cloud app , " + cloudPkg);
                    sendTokenResult(context, cloudPkg, toUserEntity(nickname, refreshResult), false);
                }
            }

        } else {
            // A failed refresh, or a success with null or empty token data, is only logged.
            Logger.w("AcCloudAppsBroadcastAction", "don't sendTokenRefreshResult; refresh failed");
        }
    }

    /**
     * 组件之间信息变化不进行通知
     */
    @Override
    public void onUserInfoChanged(Context context) {
    }
}
