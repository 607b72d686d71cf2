/*
 * Groups shared string and int constants into nested static holders: configuration keys, event and
 * device-type names, injected-parameter names and deep-link paths. The classes only hold values
 * and carry no behaviour.
 */
package com.platform.usercenter.utils;

/**
 * @Description : 该类用于存储一些共用的常量
 */
public final class ConstantsValue {

    /**
     * 配置Str
     */
    public static final class ConfigStr {
        public static final String HEYTAP_TO_ZH_CN = "heytap_to_zh-cn";
    }

    /**
     * 基础Str
     */
    public static final class CoBaseStr {

        /**
         * Hexadecimal 0x10, that is decimal 16.
         */
        public static final int EXTRA_LOGIN = 0x10;

        // Event Str
        public static final String TOKEN_EXPIRED = "token_expired";
        /**
         * The value differs from the constant name, so comparisons must use the constant rather
         * than its spelled-out name.
         */
        public static final String TO_BINDED = "tobind";
        public static final String STATE_BINDED = "binded";
        public static final String FREE_PWD = "FREE_PWD";
        public static final String LOGIN = "login";


        // device type
        public static final String DEVICE_TYPE_APK = "APK";
        public static final String DEVICE_TYPE_IOS = "IOS";
        public static final String DEVICE_TYPE_WATCH = "WATCH";

    }

    /**
     * 注入参数Str
     */
    public static final class CoInjectStr {

        /**
         * Throws even if called through reflection, so this holder can never be instantiated.
         */
        private CoInjectStr() {
            throw new IllegalStateException("CoInjectStr class");
        }

        public static final String RED_UPPER_CASE = "red_upper_case";
        public static final String ORANGE_LOWER_CASE = "orange_lower_case";

        public static final String IS_EXP = "is_exp";
        /**
         * The value names the region stored in phone settings, while CUR_REGION below is a
         * separate key.
         */
        public static final String USER_AREA = "phone_setting_area";// 设置中的区域
        public static final String CUR_REGION = "cur_region";
        public static final String IS_ORANGE = "is_orange";
        public static final String IS_RED = "is_red";
        public static final String WESTERN_EUROPE = "western_europe";
        public static final String IS_OPEN = "is_open";

        public static final String BRAND = "brand";
        public static final String PHONE_WIDTH = "phone_width";
        public static final String PHONE_HEIGHT = "phone_height";
        public static final String PACKAGE_NAME = "package_name";
        public static final String PACKAGE_NAME_MD5 = "package_name_md5";
        public static final String DEVICE_ID = "device_id";
        public static final String PRIMARY_USER = "primary_user";
        /**
         * Unlike its neighbours this value is camel-case, so a hand-typed snake_case key will not
         * match it.
         */
        public static final String IS_DOUBLE_TELEPHONE = "initIsDoubleTelephone";
        public static final String SIM_INFO = "sim_info";
        public static final String SHOW_OP_LOGIN = "show_op_login";
        public static final String SAVE_PHOTO_DIR = "save_photo_dir";
        public static final String STATIC_URL = "static_url";
        public static final String IS_NEED_SCREEN_PASS = "need_screen_pass";
    }

    /**
     * DeepLink
     */
    public static final class CoDeepLinkStr {

        /**
         * scan
         */
        public static final String SCAN = "/account/scan";

        /**
         * group
         */
        public static final String GROUP = "/account/";

        /**
         * login
         */
        public static final String LOGIN = "/account/login";
        /**
         * Password login and half-screen login are sub-paths of the plain login route.
         */
        public static final String PD_LOGIN = "/account/login/password_login";
        // 半屏登录界面
        public static final String HALF_LOGIN = "/account/login/half_login";
        /**
         * Lives under /cloud rather than /account, so matching on GROUP alone will not catch it.
         */
        public static final String CLOUD = "/cloud/main_page";

        /**
         * register
         */
        public static final String REGISTER = "/account/register";


        public static final String FIND_PHONE = "/account/find/phone";
        public static final String FAMILY_SHARE = "/account/family_share";

        public static final String NEW_USER_REGISTER = "/account/register/new_user_register";

    }
}
