/*
 * Defines the set of account-event hooks (login, logout, message box, real-name verify, security
 * operation, token refresh, user info) with empty bodies, so each subclass overrides only the
 * events it broadcasts. It also provides two static senders that every subclass uses to send its
 * intents, and sendBroadcastWithPermission delegates to sendIntentBroadcast.
 */
package com.jalrovik.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.crypto.XorStrings;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.wallet.ui.VerifyMainActivity;

/**
 * 全局广播管理对象
 */
public class BaseBroadcastAction {

    /**
     * 广播结果相关
     */
    public void onLoginResult(Context context, String pkg,
                              AcBroadcastResult<AcBroadcastLoginResult> loginResult) {
    }

    /**
     * 广播结果相关
     */
    public void onLogoutResult(Context context, boolean isCcd) {
    }

    public void onMessageBoxChanged(Context context) {
    }

    public void onRealNameVerify(VerifyMainActivity verifyActivity, String pkg, String json) {
    }

    public void onSecurityOperate(Context context, Bundle bundle, boolean isSendByPermission) {
    }

    public void onTokenRefreshResult(Context context, String pkg, String nickname,
                                     AcBroadcastResult<String> refreshResult) {
    }

    public void onUserInfoChanged(Context context) {
    }

    /**
     * 组件安全广播，指定权限进行发送
     */
    public static void sendBroadcastWithPermission(Context context, Intent intent) {
        // The decoded string is passed as the receiverPermission argument of
        // Context.sendBroadcast, so delivery depends on receivers holding it.
        sendIntentBroadcast(context, intent, XorStrings.xorDecode(""));
    }

    @SuppressLint("WrongConstant")
    public static void sendIntentBroadcast(Context context, Intent intent, String permission) {
        final String actionPackage = intent.getPackage();
        // Flag 0x1000000 is added when the intent has no target package or targets a package other
        // than this app's; an intent pinned to this app's own package is sent unchanged.
        if (TextUtils.isEmpty(actionPackage) || !TextUtils.equals(context.getPackageName(), actionPackage)) {
            intent.addFlags(0x1000000);
        }
        // A null permission, as most callers pass, means receivers need no permission.
        context.sendBroadcast(intent, permission);
    }
}
