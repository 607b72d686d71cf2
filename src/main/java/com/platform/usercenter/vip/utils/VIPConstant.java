/*
 * Collects string keys, event names, intent actions, package names and timing values shared by the
 * VIP screens, plus a few getters that pick values at runtime. Some values depend on the device:
 * the package name and the login and logout broadcast actions are worked out from
 * AppContext.context when the class is initialised. The getters choose between fixed constants and
 * XOR8 strings run through UCXor8Util.encrypt, depending on whether a cloud package is installed
 * or whether this app's package equals the green package name. The only mutable state is the last
 * close time, held statically for the process.
 */
package com.platform.usercenter.vip.utils;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Constants Fields definition.
 */

@Keep
public class VIPConstant {
    public static final String VIP_APPSERCET = "";
    public static final String VIP_APPKEY = "";

    private static final String PKGNAME_OCLOUD_HEYTAP = "com.heytap.cloud";

    private static final String ACTION_FAMILY_SHARE_HEYTAP = "com.heytap.cloud.action.FAMILY_SHARE";

    /**
     * Read once when the class is initialised, so AppContext.context must already be set before
     * anything touches this class, or the static initialiser fails.
     */
    public static final String USERCENTRT_PKG_NAGE = AppContext.context.getPackageName();

    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";

    public static final String HT_FINDPHONE_PKGNAME = "com.coloros.findmyphone";

    public static final String CODE_23000 = "23000";


    public static final String DESKTOP_ICON_REGION_LIST = "DESKTOP_ICON_REGION_LIST";//桌面Icon 地区限制列表

    public static final String KEY_PUSH_CATEGORY_LIST = "key_push_category_list";

    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";

    /**
     * Computed once at class initialisation through getAccountLogin. It can call that method
     * before the XOR8 and action constants below are declared because those are compile-time
     * string constants, which are inlined rather than set in declaration order.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = getAccountLogin();

    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = getAccountLogout();

    /**
     * No XOR8 field is returned directly; each one passes through UCXor8Util.encrypt in its
     * getter.
     */
    private static final String HTTP_VIP_DOMAIN_XOR8 = "";

    private static final String ACTION_CREDITS_SIGN_XOR8 = "";

    private static final String PUSH_SERVICE_MANIFEST_ACTION_XOR8 = "";

    private static final String PKGNAME_OCLOUD_XOR8 = "";

    private static final String ACTION_FAMILY_SHARE_XOR8 = "";

    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.usercenter.action.receiver.account_login";

    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";

    private static final String ACTION_ACCOUNT_LOGIN_XOR8 = "";

    private static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "";

    public static final String JUMPPOSTER = "jumpPoster";
    public static final String JUMPLINKINFO = "jumpLinkInfo";

    public static final String SPLASH_FULL_NAME = "quanping";
    public static final String SPLASH_HALF_NAME = "banping";
    public static final String SPLASH_HALF_VALUE = "value";
    public static final String SPLASH_FULL = "FULL";
    public static final String SPLASH_HALF = "HALF";
    public static final String SPLASH_HALF_DITU = "ditu";
    public static final String SPLASH_HALF_LINK = "link";

    /**
     * 切换tab
     */
    public static final String SELECT_CURRENT_TAB = "select_current_tab";

    @Deprecated
    public static final String KEY_HEYTAP_VIP_TAB_CONTROL = "key_heytap_vip_tab_control";
    @Deprecated
    public static final String KEY_HOME_TAB_CONTROL = "key_home_tab_control";
    @Deprecated
    public static final String KEY_CREDIT_POINTS_TAB_CONTROL = "key_credit_points_tab_control";
    public static final String KEY_DYNAMIC_UI_CONFIG = "KEY_DYNAMIC_UI_CONFIG";
    public static final String KEY_DYNAMIC_UI_VERSION = "KEY_DYNAMIC_UI_VERSION";
    public static final String KEY_DEVICE_CTA = "key_device_cta";
    public static final String KEY_SPLASH_REFRESH_STAT = "KEY_SPLASH_REFRESH_STAT";
    public static final String KEY_LANTERN_RED_DOT_TIME = "key_lantern_red_dot_time";
    public static final String KEY_LAST_SELECTED_TAB_ID = "KEY_LAST_SELECTED_TAB_ID";

    public static final String VIP_DYNAMIC_POP_DIALOG = "heytap_popup";

    /**
     * Written as products: QUICK_START_TIME is 60 * 1000 = 60000 and SPLASH_TIME is 1 * 1000 =
     * 1000, next to DEFAULT_TIME at 800.
     */
    public static final long DEFAULT_TIME = 800L;
    public static final long QUICK_START_TIME = 60 * 1000L;
    public static final long SPLASH_TIME = 1 * 1000L;

    /**
     * Process-wide value behind getLastCloseTime and setLastCloseTime; it is 0 until set and is
     * lost when the process ends.
     */
    private static long sLastCloseTime;

    public static final String VIP_ACCOUNT_LOGIN_EVENT = "usercenter_account_login_event";

    public static final String VIP_ACCOUNT_LOGOUT_EVENT = "usercenter_account_logout_event";

    public static final String VIP_ACCOUNT_TOKEN_INVALID_EVENT = "vip_account_token_invalid_event";

    public static final String VIP_ACCOUNT_USERINFO_CHANGED_EVENT = "usercenter_account_userinfo_changed_event";

    public static final String VIP_MAIN_ONCONFIGURATIONCHANGED_EVENT = "vip_main_onconfigurationchanged_event";


    public static final String VIP_MAIN_MINE_FRAGMENT = "vip_main_mine_fragment";

    public static final String VIP_WEB_FRAGMENT = "vip_web_fragment";

    public static final String VIP_SPLASH_PID = "vip_splash_activity";
    public static final String MINE_PUSHCATEGORY_LIST_FRAGMENT = "mine_pushcategory_list_fragment";

    public static final String ACTIVITY_CREDITS_SING = "com.usercenter.action.activity.credits.sign";


    public static final String VALUE_MINE_ENTER_FROM = "";

    public static final String KEY_TYPE = "type";

    public static final String DEVICE_TYPE_APK = "APK";

    public static final String DEVICE_TYPE_IOS = "";

    public static final String DEVICE_TYPE_WATCH = "WATCH";

    public static final String JUMP_WARRANTY_CARD = "jump_warranty_card";

    public static final String KEY_SELECT_CITY = "key_select_city_info";

    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";

    public static final int REQ_SUCCESS = 30001001;

    public static final int REQ_CANCLE = 30001004;

    public static final String EXTRA_TARGET_INTENT = "targetIntent";

    public static final String UNBIND_MOBILE = "MOBILE";

    public static final String UNBIND_EMAIL = "EMAIL";

    public static final String UNBIND_NONE = "NONE";

    public static final int TYPE_CREDIT_MARKEY_PRIVACY = 1;

    public static String getHttpVipDomainXor8() {
        return UCXor8Util.encrypt(HTTP_VIP_DOMAIN_XOR8);
    }

    public static String getServiceActionPush() {
        return UCXor8Util.encrypt(PUSH_SERVICE_MANIFEST_ACTION_XOR8);
    }

    /**
     * Builds the new-model gift page URL by adding a fixed path and query to the domain from
     * getHttpVipDomainXor8; the query marks the visit as coming from setupWizard with source
     * firstpush.
     */
    public static String getBootNewPhoneUrl() {
        return getHttpVipDomainXor8() + "/activitiesPages/newModelGift.html?from=setupWizard&source=firstpush&isTranslucentBar=false&isGradualToolbar=false";
    }

    public static String getCreditsSign() {
        return UCXor8Util.encrypt(ACTION_CREDITS_SIGN_XOR8);
    }

    public static String getComponentSafe() {
        return UCXor8Util.encrypt("");
    }

    /**
     * Returns com.heytap.cloud when that app is installed, otherwise the package decoded from
     * PKGNAME_OCLOUD_XOR8; the install check runs on every call.
     */
    public static String getCloudPackage() {
        return AppInfoUtil2.isAppInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)
                ? PKGNAME_OCLOUD_HEYTAP
                : UCXor8Util.encrypt(PKGNAME_OCLOUD_XOR8);
    }

    /**
     * The default comes first in the argument list, yet the preferred package wins whenever it
     * exists. Example: getExsitePackage("a", "b") returns "b" if package b is present, else "a".
     */
    public static String getExsitePackage(String defaultPackage, String preferredPackage) {
        return AppInfoUtil2.isPackageExist(AppContext.context, preferredPackage)
                ? preferredPackage
                : defaultPackage;
    }

    /**
     * Uses the same cloud package check as getCloudPackage but returns the family-share action:
     * the fixed action when com.heytap.cloud is installed, else the decoded XOR8 action.
     */
    public static String getFamilyShare() {
        return AppInfoUtil2.isAppInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)
                ? ACTION_FAMILY_SHARE_HEYTAP
                : UCXor8Util.encrypt(ACTION_FAMILY_SHARE_XOR8);
    }

    /**
     * True when this app's own package name equals the one StringHelper reports as green; the
     * login and logout getters choose their action from this.
     */
    public static boolean isGreen() {
        return StringHelper.getGreenPackageName().equals(AppContext.context.getPackageName());
    }

    /**
     * Green builds get the decoded XOR8 action and all others get the fixed
     * ACTION_HEYTAP_ACCOUNT_LOGIN. The broadcast field above stores this result at class
     * initialisation, and later calls give the same value because the package name does not change
     * while the app runs.
     */
    public static String getAccountLogin() {
        if (isGreen()) {
            return UCXor8Util.encrypt(ACTION_ACCOUNT_LOGIN_XOR8);
        } else {
            return ACTION_HEYTAP_ACCOUNT_LOGIN;
        }
    }

    /**
     * Works like getAccountLogin for logout, choosing between the XOR8 logout action and
     * ACTION_HEYTAP_ACCOUNT_LOGOUT.
     */
    public static String getAccountLogout() {
        if (isGreen()) {
            return UCXor8Util.encrypt(ACTION_ACCOUNT_LOGOUT_XOR8);
        } else {
            return ACTION_HEYTAP_ACCOUNT_LOGOUT;
        }
    }

    public static long getLastCloseTime() {
        return sLastCloseTime;
    }

    public static void setLastCloseTime(long lastCloseTime) {
        sLastCloseTime = lastCloseTime;
    }

    /**
     * Inner class holding only red-dot node id strings. It is not static, yet it may declare these
     * static fields because each one is a compile-time constant.
     */
    @Keep
    public class AppRedDotNodeId {

        public static final String TAB_VIP = "VipTab";

        public static final String TAB_CREDIT = "CreditTab";

        public static final String TAB_OVERSEA_VIP = "OverseaVipTab";

        public static final String TAB_MINE = "MineTab";

        public static final String TAB_HOME = "HomeTab";

        public static final String TAB_SERVER = "ServerTab";

        public static final String TAB_SALE_SERVER = "AfterSaleServerTab";

        public static final String TAB_MALL = "MallTab";

    }
}
