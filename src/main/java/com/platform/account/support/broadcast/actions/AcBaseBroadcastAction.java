/*
 * Base class for the broadcast actions. Each public send method here is an empty hook that a
 * subclass overrides for one kind of receiver, so calling a method that a subclass does not
 * override does nothing. All sending goes through the three-argument sendBroadCast. On Android O
 * and later, that helper adds the include-background flag when the intent names no package or
 * names another app's package, and then sends with an optional receiver permission.
 * sendComponentSafeBroadcast supplies that permission from UCXor8Util.getComponentSafe().
 */
package com.platform.account.support.broadcast.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class AcBaseBroadcastAction {
    /**
     * Raw flag value added only by sendBroadCast; it is not a public Intent constant, which is why
     * the WrongConstant lint check is suppressed where it is used.
     */
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    @SuppressLint("WrongConstant")
    protected void sendBroadCast(Context context, Intent intent) {
        // Passes a null permission, so any receiver whose filter matches the intent can get it.
        sendBroadCast(context, intent, null);
    }

    protected void sendComponentSafeBroadcast(Context context, Intent intent) {
        sendBroadCast(context, intent, UCXor8Util.getComponentSafe());
    }

    @SuppressLint("WrongConstant")
    protected void sendBroadCast(Context context, Intent intent, @Nullable String receiverPermission) {
        String targetPkg = intent.getPackage();
        // Implicit intents and intents aimed at another app get the flag; intents aimed at this
        // app's own package are sent unchanged. For example, package "com.a" sent from "com.a"
        // skips the flag.
        if (TextUtils.isEmpty(targetPkg) || !TextUtils.equals(context.getPackageName(), targetPkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        context.sendBroadcast(intent, receiverPermission);
    }

    /**
     * Default no-op; this and every other public send method below does nothing unless a subclass
     * overrides it.
     */
    public void sendLoginResult(Context context, String pkgName, @NonNull final AcBroadcastResult<AcBroadcastLoginResult> loginResults) {

    }


    public void sendTokenRefreshResult(Context context, String pkgName, String userName, @NonNull final AcBroadcastResult<String> tokenResults) {

    }

    public void sendLogoutResult(Context context, boolean isCleanData) {

    }


    public void sendOnPlusConvertSuccess(Context context, String pkgName, @NonNull AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
    }

    public void sendOnPlusAuthResult(Context context, @Nullable String pkg, @NonNull String userName, @NonNull AcBroadcastResult<String> tokenResults) {

    }

    /**
     * 发送用户信息改变广播
     *
     * @param context context
     */
    public void sendUserInfoChange(Context context) {

    }

    /**
     * 更新消息盒子
     *
     * @param context
     * @param type    事件 MSG_BROADCAST_TYPE_UPDATE_BOX 更新盒子内容；
     *                MSG_BROADCAST_TYPE_UPDATE_USER 更新用户信息
     */
    public void sendMsgBoxBroadCast(Context context, String type) {

    }

    /**
     * 敏感操作成功
     *
     * @param context 上下文
     */
    public void sendSecurityOperateSuccess(Context context, Bundle bundle, boolean inUserCenter) {

    }

    public void sendRealNameVerifyBroadcast(Context context, String pkgName, String userName) {

    }
}
