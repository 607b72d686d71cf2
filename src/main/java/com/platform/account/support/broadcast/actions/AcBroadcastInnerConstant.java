/*
 * Holds the action and extra keys shared by the broadcast actions in this package. It also picks
 * the clean-data extra key by checking whether a given package is installed.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class AcBroadcastInnerConstant {
    static final String BROADCAST_ACCOUNT_TOKEN_COMPONENT_PERMISSION = UCXor8Util.encrypt("");

    /**
     * 退出账号广播传递编码后包名的key
     */
    static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = UCXor8Util.encrypt("");

    /**
     * 退出登录request清空本地数据
     */
    private static final String EXTRA_CLEAN_DATA_HEYTAP = "com.heytap.usercenter.clean_data";
    private static final String EXTRA_CLEAN_DATA_GREEN = UCXor8Util.encrypt("");

    /**
     * Called for every logout broadcast, so the key that receivers see follows whether the checked
     * package is installed on the device, not which app is sending.
     */
    static String getCleanDataExtra(Context context) {
        if (AppInfoUtil.hasAPK(context, "com.heytap.cloud")) {
            return EXTRA_CLEAN_DATA_HEYTAP;
        }
        return EXTRA_CLEAN_DATA_GREEN;
    }
}
