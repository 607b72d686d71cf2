/*
 * Collects the account module's shared constants: intent action strings, intent and bundle extra
 * keys, result and error codes, dynamic-config keys, preference keys and trace values. They sit in
 * static nested holder classes, so the code that writes a value and the code that reads it both
 * point at one definition. No logic runs here beyond one precompiled regular expression and a few
 * constant expressions. Most fields are compile-time constants that the Java compiler copies into
 * each class that uses them, so a changed value only reaches those classes once they are rebuilt.
 */
package com.platform.account.base.constant;

import java.util.regex.Pattern;

/**
 * @Description 全局常量类
 */
public class CommonConstants {

    //接口登录和跳转到登录的ACTION
    public static final String ACTION_LOGIN = "com.usercenter.action.activity.open.interface";

    /**
     * These plain status words are ordinary strings, and Trace.TRACE_SUCCESS holds the same text
     * as SUCCESS, so any check on them must use equals rather than reference comparison.
     */
    public static final String SUCCESS = "success";
    public static final String CANCEL = "cancel";
    public static final String SET = "set";
    /**
     * The field name and its value differ, and any peer that matches this string sees only the
     * value "findPassword".
     */
    public static final String FIND_PD = "findPassword";
    public static final String TYPE_REQUEST_REQUEST_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";
    /**
     * The value ends in _PWD while the field name ends in _PD; matching is done on the value, so
     * the value must stay exactly as written.
     */
    public static final String TYPE_REQUEST_IS_NEED_VERIFY_PD = "TYPE_REQUEST_IS_NEED_VERIFY_PWD";

    public static final String MSG_SUCCEED_STR = "Succeed";
    public static final String MSG_NETWORK_FAIL_STR = "network_fail";
    public static final String MSG_CTA_NOT_PASS = "CTA_NOT_PASS";

    /**
     * These string codes follow WalletConstants' "4001" and "4002", so the four codes stay
     * distinct; comparing them to a received code needs equals.
     */
    public static final String CODE_FROM_PACKAGE_EMPTY = "4003";
    public static final String CODE_SERVER_SIGN_NULL = "4004";

    /**
     * A SHA-256 digest is 32 bytes, and written as hex at two characters per byte it gives 32 × 2
     * = 64 characters.
     */
    public static final int SHA256_LENGTH = 64;
    /**
     * The pattern accepts 0 to 32 characters, each a digit or a hyphen: "123-45" matches, the
     * empty string matches too, and "12/34" fails on the slash. It does not check that the text is
     * a real date. The Pattern is compiled once when the class loads and can be shared across
     * threads.
     */
    public static final Pattern DATE_FORMAT_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    /**
     * The two request codes differ (1101 and 1103), so a returning result tagged with one cannot
     * be taken for the other.
     */
    public static final int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    public static final int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = 1103;

    /**
     * Each nested holder is static and final, so callers reach it as
     * CommonConstants.UserCenterConfig.USERCENTER_APPKEY without an outer instance, and it cannot
     * be subclassed.
     */
    public static final class UserCenterConfig {
        public static final String USERCENTER_APPKEY = "usercenter";
        public static final String USERCENTER_APPCODE = "3012";
        public static final String USERCENTER_TAG = "hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo";
        public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";

        /**
         * The private constructor stops anyone from creating an instance; the class exists only to
         * hold static values.
         */
        private UserCenterConfig() {
        }
    }

    public static final class WalletConstants {
        public static final String VERIFY_NAME_RESULT_ACTION = "RESULT_FOR_START_WALLET_REAL_NAME";
        public static final String WALLET_EXTRA_JSON = "WALLET_EXTRA_JSON";
        public static final String WALLET_NOT_SUPPORT = "4001";
        /**
         * Success is the string "0", not an int, so a comparison has to use this string form.
         */
        public static final String WALLET_SUCCESS = "0";
        public static final String WALLET_CANCEL = "4002";
        public static final String WALLET_REAL_NAME_KEY = "walletRealNameKey";

        private WalletConstants() {
        }
    }

    public static final class UserInfoConstants {
        //验证实名的ACTION
        public static final String ACTION_VERIFY_NAME = "com.usercenter.action.activity.START_WALLET_REAL_NAME";
    }

    public static final class SafeValidateConstants {
        /**
         * An intent extra is found only by an exact key string, so the sender and the receiver
         * must both use these constants.
         */
        public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST = "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST";
        public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
        public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR";

        /**
         * These result codes are distinct strings; code that branches on a received result
         * compares against them with equals.
         */
        public static final String VERIFY_RESULT_CODE_SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";
        public static final String VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";
        public static final String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";
        public static final String VERIFY_RESULT_CODE_TOKEN_INVALID = "VERIFY_RESULT_CODE_TOKEN_INVALID";
        public static final String COMPLETE_RESULT_CODE_FAILED = "COMPLETE_RESULT_CODE_FAILED";

        public static final String INTENT_EXTRA_SAFE_STATUS_RESULT = "intent_extra_safe_status_result";
        public static final String INTENT_EXTRA_SAFE_PROCESS_TOKEN = "intent_extra_safe_process_token";
        public static final String INTENT_EXTRA_SAFE_IS_FROM_MULTI_FRAGMENT = "intent_extra_safe_is_from_multi_fragment";
        public static final String INTENT_EXTRA_SAFE_AUTH = "intent_extra_safe_auth";
        public static final String INTENT_EXTRA_SAFE_LAUNCH_CONTAINER = "intent_extra_safe_launch_container";
        public static final String INTENT_EXTRA_SAFE_CHECK_TYPE = "intent_extra_safe_check_type";
        public static final String INTENT_EXTRA_SAFE_DETAIL = "intent_extra_safe_detail";
        public static final String INTENT_EXTRA_SAFE_IS_LAST_VERIFICATION_DETAIL = "intent_extra_safe_is_last_verification_detail";

        /**
         * These are the check-type values that sit beside the safe-validation extra keys above;
         * each value is unique within the group.
         */
        public static final String SAFE_TYPE_VALIDATE_EMAIL = "validateEmail";
        public static final String SAFE_TYPE_VALIDATE_MOBILE = "validateMobile";
        public static final String SAFE_TYPE_VALIDATE_EMERGENCY = "validateEmergency";
        public static final String SAFE_TYPE_SET_EMERGENCY = "setEmergencyContact";

        private SafeValidateConstants() {
        }
    }

    public static final class ExtraKey {

        /**
         * The extra keys below are the strings used to put and read intent or bundle values; two
         * values that shared one key would overwrite each other.
         */
        public static final String FULL_NAME_TAG = "modify_full_name";
        public static final String NICK_NAME_TAG = "modify_nick_name";
        public static final String FROM_TAG = "from_tag";

        public static final String MODIFY_FULL_NAME_FRAGMENT = "ModifyFullNameFragment";
        public static final String MODIFY_NICK_NAME_FRAGMENT = "ModifyNickNameFragment";
        public static final String MODIFY_BIRTHDAY_FRAGMENT = "ModifyBirthdayFragment";
        public static final String MODIFY_GENDER_FRAGMENT = "ModifyGenderFragment";

        public static final String OPEN_USERINFO_ITEM_TAG = "open_userinfo_item_tag";
        public static final String OPEN_USERINFO_ITEM_ARGUMENT = "open_userinfo_item_argument";

        public static final String EXTERNAL_CHECK = "external_check";

        public static final String LOGOUT_FROM = "logout_from";
        public static final String LOGOUT_MESSAGE = "logoutMessage";
        public static final String LOGOUT_TICKET = "logoutTicket";
        public static final String LOGOUT_IS_OPEN_VER_ENGINE = "logoutIsOpenVerEngine";
        public static final String LOGOUT_SCENE_ID = "logoutSceneId";

        public static final String VERIFY_NAME_SOURCE = "verify_name_source";
        public static final String VERIFY_NAME_PKG = "verify_name_package";
        public static final String VERIFY_NAME_NEED_FACE = "verify_name_need_face";

        public static final String EXTRA_LOGIN_PARAM_KEY = "extra_login_param_key";
        public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
        public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
        public static final String EXTRA_KEY_SOURCE_INFO = "extra_source_info";
        public static final String EXTRA_TOKEN_INVALID_INFO = "extra_token_invalid_info";
        public static final String EXTRA_KEY_INIT_TYPE = "INIT_TYPE";
        public static final String EXTRA_KEY_IS_PANEL = "is_panel";
        public static final String EXTRA_IS_SHOW_PAGE_KEY = "is_show_login_page";
        public static final String EXTRA_KEY_AUTH_RESPONSE = "AuthResponse";
        public static final String EXTRA_PARAM_ENTER_FROM = "enter_from";
        public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";

        public static final String INTENT_EXTRA_KEY_FLAG_CLEAN_DATA = "activity_extra_key_flag_clean_data";
        public static final String INTENT_EXTRA_DEVICENAME = "EXTRA_DEVICENAME";
        public static final String INTENT_EXTRA_VALIDATECODE = "EXTRA_VALIDATECODE";
        public static final String INTENT_EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";
        public static final String KEY_REQUEST_INTENT_EXTRA_RESULT = "KEY_REQUEST_INTENT_EXTRA_RESULT";

        public static final String KEY_EXTRA_REQUEST_PACKAGENAME = "KEY_EXTRA_REQUEST_PACKAGENAME";
        public static final String KEY_EXTRA_REQUEST_ENTITY = "KEY_EXTRA_REQUEST_ENTITY";

        /**
         * The stored key is the value string, including its spelling "VRRIFYPWD", so both sides of
         * the message exchange must keep that exact text.
         */
        public static final String KEY_REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFY_PD = "REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD";
        public static final String KEY_REPLY_MSG_BUNDLE_RESULT_LOGOUT_MESSAGE = "REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_MESSAGE";
        public static final String KEY_REPLY_MSG_BUNDLE_RESULT_LOGOUT_ISSUCCESS = "REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS";
        public static final String KEY_REPLY_MSG_BUNDLE_RESULT_LOGOUT_CODE = "REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_CODE";

        /**
         * The SEND_ keys label data put into an outgoing message bundle, and the REPLY_ keys above
         * label data read back from the reply.
         */
        public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO";
        public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TRACE_ID";
        public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW";
        public static final String KEY_VERIFY_RESULT_DATA_ORIGIN_CODE = "originalCode";

        private ExtraKey() {
        }

    }

    public static final class ExtraValue {
        public static final int VALUE_INIT_DEFAULT = 0;
        public static final int VALUE_INIT_RESULT = 10;
        /**
         * (char) 1 is the control character with code 1, so the value is "setting", that
         * character, then "account": 7 + 1 + 7 = 15 characters. Because the operands are
         * constants, the compiler folds the whole expression into one constant string.
         */
        public static final String VALUE_USER_SETTING_ENTER_FROM = "setting" + (char) 1 + "account";

        /**
         * In hex, 0xbbbb is 48059 and 0xaaaa is 43690. Both fit in 16 bits and are distinct, so
         * the two request types can be told apart by value.
         */
        public static final int REQUSET_TYPE_REQRESIGNIN = 0xbbbb;
        public static final int REQUSET_TYPE_REQTOKEN = 0xaaaa;

        private ExtraValue() {
        }
    }

    public static final class MsgWhat {
        /**
         * The error values 506 and 676 are distinct from each other and from the bind-info result
         * value below.
         */
        public static final int ERROR_WHAT_REQUEST_DATA_NULL = 506;
        public static final int ERROR_WHAT_REQUEST_MODULE_ISNEED_VERIFY_PWD = 676;

        /**
         * The value works out as 4 × 1000 × 10000 + 1000 = 40,000,000 + 1000 = 40,001,000. That is
         * well inside int range, and the compiler computes it at compile time.
         */
        public static final int MSG_RESULT_FOR_REQ_BINDINFO = (4 * 1000 * 10000) + 1000;

        private MsgWhat() {
        }
    }

    /**
     * 动态配置的常量类
     */
    public static final class ConfigCenter {
        /**
         * Each string is the name of an entry looked up in the dynamic configuration; a lookup
         * finds an entry only if this text matches the configured name exactly.
         */
        public static final String KEY_NP_BUSINESS_PKG = "key_np_business_pkg";
        public static final String KEY_NP_SSOID_BETWEEN = "key_np_ssoid_between";

        public static final String KEY_GRAY_DOMAIN_SET = "key_gray_domain_set";
        public static final String KEY_URL_WHITELIST = "key_url_whitelist";
        /**
         * The field name and the config entry name differ; the lookup uses only the value
         * "tokenInvalidInterval".
         */
        public static final String KEY_INVALID_INTERVAL = "tokenInvalidInterval";
        public static final String KEY_NEED_CLOUD_CHECK = "needCloudCheck";
        public static final String KEY_DISABLEAREA = "disableArea";
        public static final String KEY_GRAY_ENV = "grayEnv";
        public static final String KEY_USER_TERM_URL = "userTermUrl";

        public static final String KEY_USER_TERM_URL_OP = "userTermUrlOp";
        public static final String KEY_PRIVACY_POLICY_TERM_URL = "privacyPolicyTermUrl";
        public static final String KEY_PRIVACY_POLICY_TERM_URL_OP = "privacyPolicyTermUrlOp";
        public static final String KEY_OPERATOR_PROTOCOLS = "operatorProtocols";

        public static final String KEY_DATA_UPLOAD = "data_upload";
        public static final String KEY_SHA256_SALT = "sha256_salt";
        public static final String KEY_H5_GRAY_ENABLE = "H5GrayEnable";
        public static final String KEY_OMOJI = "omojiEnabled";

        public static final String KEY_CLOUD_KEY_SDK_TRACE = "SDKTraceInfo";
        public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";
        public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";

        public static final String KEY_URL_COUNTRY_PATH = "urlCountryPath";
        public static final String KEY_VERSION = "version";
        public static final String KEY_APP_LAUNCH_UPLOAD_INTERVAL = "key_app_launch_upload_interval";
        public static final String KEY_APP_LAUNCH_UPLOAD_NUM = "key_app_launch_upload_num";
        public static final String KEY_CLOUD_GUIDE_CONTROL = "CloudGuideControl";
        public static final String KEY_MESSAGE_BOX = "msgBox";
        public static final String KEY_APP_REQ_FEQ_CONTROL = "AppReqFeqControl";
        public static final String KEY_APP_UPGRADE = "app_upgrade_v2";

        /**
         * This key uses a different naming style from the rest of the group, but it works like the
         * others: it is matched purely on its string value.
         */
        public static final String OP_CLOUD_CFG_SWAP_TK_KEY = "opSwapToken";

    }

    public static final class TokenConstants {
        //广播token失效的action
        public static final String ACTION_HTTP_TOKEN_INVALID = "com.account.action.broadcast.token_expired";
        /**
         * These action strings are separate from ACTION_HTTP_TOKEN_INVALID, so a receiver
         * registered for one action does not receive the others.
         */
        public static final String ACTION_HTTP_CONVERT_TOKEN_OLD = "com.account.action.broadcast.convert_token_old";
        public static final String ACTION_HTTP_TOKEN_EXPIRED_OLD = "com.account.action.broadcast.token_expired_old";
        public static final String ACTION_JUMP_TOKEN_INVALID = "com.platform.account.intent.action.LOGIN_TOKEN_INVALID";
        //TOKEN 失效的类型
        public static final String KEY_TOKEN_INVALID_TYPE = "key_token_invalid_type";
    }

    public static final class DiffConstants {
        /**
         * These strings are keys for stored status values; each one is unique within the group.
         */
        public static final String SP_SCAN = "scanStatus";
        public static final String SP_OMOJI_STATUS = "omojiStatus";
        public static final String SP_CLOUD_STATUS = "cloudStatus";
        public static final String SP_FIND_PHONE_STATUS = "findPhoneStatus";
        public static final String SP_FAMILY_SHARING = "familySharingStatus";
    }

    public static final class SpKey {
        /**
         * Unlike the other groups, these two fields are not final. They are therefore not
         * compile-time constants, and callers read their current value at run time.
         */
        public static String SP_KEY_REAL_NAME_DATA = "AcUserInfoDetailFragment_realNameData";
        public static String SP_KEY_SERVICE_CONFIG_DATA = "AcUserCenterFragment_serviceConigData";
    }

    public static final class Trace {
        //event
        public static final String TRACE_SUCCESS = "success";
        /**
         * These event values are lowercase words; TRACE_SUCCESS has the same text as the outer
         * SUCCESS constant.
         */
        public static final String TRACE_FAIL = "fail";

        //prop
        public static final String TRACE_TRUE = "TRUE";
        public static final String TRACE_FALSE = "FALSE";

        /**
         * These three strings give a page kind as a trace property value; each one is unique
         * within the group.
         */
        public static final String NATIVE_PAGE = "native_page";
        public static final String H5_PAGE = "h5_page";
        public static final String NATIVE_DIALOG = "native_dialog";
    }
}
