/*
 * Sends a user-info-change broadcast through AcBroadcastUtils unless both the old and the new name
 * are non-empty and equal.
 */
package com.platform.account.userinfo;

import android.content.Context;

import com.platform.account.support.broadcast.AcBroadcastUtils;

import android.text.TextUtils;

/**
 * Description:用户信息变更通知
 */
public class UserInfoChangeNotifyUtils {

    // ============================================== 用户名发生变更 ==============================================
    // 将老数据和新数据作对比 以判断是否发送通知
    public static void notifyUserInfoChange(Context context, String newName) {
        // Passing an empty old name means the broadcast is always sent.
        notifyUserInfoChange(context, "", newName);
    }

    public static void notifyUserInfoChange(Context context, String oldName, String newName) {
        if (TextUtils.isEmpty(oldName)
                || TextUtils.isEmpty(newName)
                || !oldName.equals(newName)) {
            AcBroadcastUtils.sendUserInfoChange(context);
        }
    }

}
