/*
 * Holds fixed account-module settings: the app key, code and secret fields, the package name, and
 * an AppInfo built from them plus the app's version code. The package name and AppInfo read
 * AppContext.context in static initializers, so that context must be set before this class is
 * first loaded.
 */
package com.platform.usercenter.account.util;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.security.UCXor8Util;

public class CommonBusinessConstants{

    /**
     * 应用唯一标识符，请向数据中心申请
     */
    public static final String USERCENTER_APPKEY = "YOUR_APP_KEY";

    //DATA OCENTER 解决方案分配的code
    public static final String USERCENTER_APPCODE = "YOUR_APP_CODE";

    //数据中心提供的秘钥信息
    public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";

    //当前应用包名
    public static final String USERCENTRT_PKG_NAGE = AppContext.context.getPackageName();

    /**
     * 用户中心应用信息
     */
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo(USERCENTER_APPCODE, USERCENTER_SCRECTKEY, USERCENTRT_PKG_NAGE, AppInfoUtil2.getVersionCode(AppContext.context));

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    /**
     * 经过编码的功能跳转 action，使用前需先解码
     */
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";

    /**
     * Computed once at class load; the encoded literal is a compile-time constant, so it is
     * already set here.
     */
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    /**
     * Runs UCXor8Util.encrypt on the encoded action on every call; the field above keeps the first
     * result.
     */
    public static String getFunctionNavigation() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }


    /**
     * 系统设置包名
     */
    public static final String HT_SYSTEM_SETTINGS = "com.android.settings";

}
