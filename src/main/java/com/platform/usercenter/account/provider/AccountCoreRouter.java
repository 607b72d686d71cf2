/*
 * Holds router path strings for account-core pages. RefreshAccountEnum holds the string codes for
 * the account states that provider implementations report. Both classes have private constructors
 * and a single INSTANCE, so their constants are reached statically rather than through new
 * objects.
 */
package com.platform.usercenter.account.provider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AccountCoreRouter {

    public static final AccountCoreRouter INSTANCE = new AccountCoreRouter();

    /**
     * ac-core 服务页面
     */
    public static final String AC_CORE = "/account_core/account_base_main";

    /**
     * ac-core 外链拉起的页面, 利用 webView 加载
     */
    public static final String AC_CORE_LINK_INFO = "/account_webview/account_link_info";

    /**
     * ac-core 模式选择页面
     */
    public static final String AC_CORE_MODE_MENU = "/account_support/account_mode_menu";

    /**
     * 初始化 ac-core 页面
     */
    public static final String AC_INIT = "/account_init/account_init";

    /**
     * 账号扫码页面
     */
    public static final String AC_SCAN_LOGIN = "/account_scan/account_scan_login";

    private AccountCoreRouter() {
    }

    /**
     * provider 实现类中,各种账号状态的定义
     */
    public static final class RefreshAccountEnum {

        public static final RefreshAccountEnum INSTANCE = new RefreshAccountEnum();

        public static final String NO_USER_DATA = "no_user_data";

        public static final String HAS_USER_DATA_AND_LOGIN_FAIL = "has_user_data_and_login_fail";

        public static final String HAS_USER_DATA_AND_SMALL_TOKEN = "has_user_data_and_small_token";

        public static final String HAS_USER_DATA_NO_SMALL_TOKEN = "has_user_data_no_small_token";

        private RefreshAccountEnum() {
        }

        /**
         * Marker annotation with no members, kept at runtime so it can be read by reflection. It
         * does not by itself limit values to the four codes above.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface RefreshAccountType {
        }
    }
}
