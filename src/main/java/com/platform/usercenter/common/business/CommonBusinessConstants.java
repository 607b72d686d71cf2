/*
 * Fixes user center's own identity and one action string at class load. USER_CENTER_APPINFO
 * bundles the code, key, this app's package name and its version code, and other classes use it as
 * the default requesting app. Because the static initializers call AppContext.context, that
 * context must already be set when this class is first touched.
 */
package com.platform.usercenter.common.business;

import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.platform.account.base.utils.security.UCXor8Util;

public class CommonBusinessConstants {
    public static final String HT_SYSTEM_SETTINGS = "com.android.settings";
    /**
     * Runs during class initialization; if AppContext.context is still null here, class loading
     * fails.
     */
    public static final String USERCENTRT_PKG_NAGE = AppContext.context.getPackageName();
    public static final String USERCENTER_APPCODE = "YOUR_APP_CODE";
    public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";

    public static final AppInfo USER_CENTER_APPINFO =
            new AppInfo(USERCENTER_APPCODE, USERCENTER_SCRECTKEY, USERCENTRT_PKG_NAGE,
                    AppInfoUtil2.getVersionCode(AppContext.context, AppContext.context.getPackageName()));

    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";
    /**
     * The encoded literal above is a compile-time constant, so it already has its value when this
     * initializer calls getFunctionNavigation.
     */
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    /**
     * Decodes {@link #ACTION_USERCENTER_FUC_ACTIVITY_XOR8}.
     */
    public static String getFunctionNavigation() {
        String XOR8 = UCXor8Util.encrypt(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
        return XOR8;
    }

}
