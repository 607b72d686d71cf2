/*
 * Holds route path strings as public constants. Each is a slash-led path of two or more segments,
 * and the first segment groups related entries, such as the /login_security/ ones. As compile-time
 * String constants they are inlined into any class that reads them, so changing a value means
 * recompiling those classes as well. One value, VIP_SPLASH, starts its first segment with an
 * uppercase letter, and Java string comparison is case-sensitive.
 */
package com.platform.account.constant;

public class CommonRouter {

    public static final String USER_INFO_HOME = "/user_info/home";

    public static final String USER_INFO_MODIFY_ITEM = "/user_info/modify";

    /**
     * Extends the USER_INFO_MODIFY_ITEM path by one segment; the two values are distinct routes
     * despite the shared prefix.
     */
    public static final String USER_INFO_MODIFY = "/user_info/modify/password";

    public static final String USER_INFO_ERROR_TIPS = "/user_info/bind_error_tips";

    // 开户提示页
    public static final String ACCOUNT_DISABLE = "/account/account_disable";

    /**
     * The value repeats the user_info segment as written, giving a three-segment path.
     */
    public static final String USER_INFO_PROVIDER = "/user_info/user_info/provider";

    public static final String SIGN_IN_PROVIDER = "/sign_in/provider";

    public static final String ACCOUNT_INIT = "/account_init/account_init";

    public static final String ACCOUNT_ACWEBVIEW_ACCOUNT_LINK_INFO = "/account_acwebview/account_link_info";

    public static final String DIFF_ACCOUNT_SETTING = "/diff_account/account_setting";

    public static final String DIFF_ACCOUNT_SETTING_LISCENSE = "/diff_account/account_liscense";

    public static final String AC_DATA_CENTER_PROVIDER = "/acDataCenter/DataCenterProvider";

    // ColorAccount
    public static final String ACCOUNT_USER_PROFILE = "/account/user_profile";

    // Passkey
    public static final String PASSKEY = "/passkey/passkey";

    // VerifyService
    public static final String VERIFY_SYSTEM_PROVIDER = "/verify_system/provider";

    // ----------------------SwToA--------------------------------
    // ModifyPwd
    public static final String VERIFY_OLD_ACTIVITY2 = "/verify/old_activity2";

    public static final String DIFF_ACCOUNT_OVERSEA_OP = "/diff_account_oversea/oversea_op";

    public static final String APK_LOGOUT = "/apk/logout";

    public static final String AC_BACKUP_BLOCKSTORE = "/acBackup/blockStore";

    public static final String WALLET_PROVIDER = "/wallet/provider";

    public static final String WEBLOADING_INNER_BROWSER = "/webloading/innerbrowser";

    public static final String LOGIN_SECURITY_LOGGED_DEVICE_AUTH = "/login_security/logged_device_auth";

    public static final String LOGIN_SECURITY_LOGIN_RECORD = "/login_security/login_record";

    public static final String LOGIN_SECURITY_LOGIN_RECORD_DETAIL = "/login_security/login_record_detail";

    public static final String LOGIN_SECURITY_FINGERPRINT_LOCKSCREEN = "/login_security/fingerprint_lockscreen";

    public static final String FAMILY_HOME = "/family/home";

    public static final String FAMILY_SHARE_PROVIDER = "/family/family_share_provider";

    // Vip
    public static final String VIP_SPLASH = "/Vip/splash";

}
