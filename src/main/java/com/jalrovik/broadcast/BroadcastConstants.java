/*
 * Holds the intent action names and extra keys shared by the broadcast actions, and chooses the
 * extra key used for the logout clear-data flag.
 */
package com.jalrovik.broadcast;

import android.content.Context;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.crypto.XorStrings;

/**
 * 广播Action定义
 */
public final class BroadcastConstants {

    public static final String loginResultAction = XorStrings.xorDecode("");
    public static final String packageNameExtraKey = XorStrings.xorDecode("");

    public static final String clearDataAction = XorStrings.xorDecode("");

    public static final String ACTION_USERENTITY_EXTRA_NEED_CALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    public static final String ACTION_USERENTITY_EXTRA = "extra_broadcast_action_userentity_key";

    /**
     * 安装了云服务时使用云服务的清除数据Key
     */
    public static String getCleanDataAction(Context context) {
        // When the package named here is installed, logout intents carry isCcd under the literal
        // key below; otherwise they carry it under clearDataAction.
        String cloudPackage = "com.heytap.cloud";
        if (AppInfoUtil2.hasPackage(context, cloudPackage)) {
            return "com.heytap.usercenter.clean_data";
        }
        return clearDataAction;
    }

}
