/*
 * Maps integer operation codes to request URLs for the user-center, credits and VIP services, and
 * picks each host from a server environment read once when the class loads. There are three code
 * ranges. Code 0 indexes VIP_URLS through getVipHttpsUrl. Codes 49 to 78 index URLS, whose full
 * URLs are built at class load from HOST and CREDITS_HOST, through getServerUrl. Codes 3000000 to
 * 3000122 index MOBILE_HTTPS_URLS through getMobileHttpsUrl, which prepends getUCHTTPSURL() on
 * every call. Every table is positional, so a code minus its range base must equal the index of
 * its path, and constants and arrays must always change together.
 */
package com.platform.usercenter.account.support.network;

import android.text.TextUtils;

import com.jalrovik.config.BuildFlags;
import com.jalrovik.env.ServerEnvironment;

/**
 * URL管理类
 */
public class UCURLProvider {
    public static final String BUSINESS_TYPE_ACCOUNT = "account";
    public static final String BUSINESS_TYPE_CREDIT = "credit";
    public static final String BUSINESS_TYPE_VIP = "vip";
    public static final String BUSINESS_TYPE_MARKET = "market";
    private static final String H_5_URL = "h5Url";
    private static final String H_5_FIXED_URL = "h5FixedUrl";
    private static final String H5_TYPE_MX_INTRODUCTION = "mxIntroductionUrl";

    /**
     * Used directly as an index into VIP_URLS, so 0 selects its only entry,
     * "api/portal/vip-enable", in getVipHttpsUrl.
     */
    public static final int OP_VIP_ENABLE = 0;

    /**
     * 空间远程读取配置
     */
    public static final int OP_RESERVE_CONFIG = 49;
    /* 服务时间查询 */
    public static final int OP_RESERVE_SERVICE_TIME = 50;
    /* 发送验证短信 */
    public static final int OP_RESERVE_SEND_SMS = 51;
    /* 预约送修/提交预约 */
    public static final int OP_RESERVE_FORM = 52;
    /* 预约服务记录 */
    public static final int OP_RESERVE_LIST = 53;
    /* 预约服务详情 */
    public static final int OP_RESERVE_DETAIL = 54;
    /* 提交预约 */
    public static final int OP_RESERVE_SUBMIT = 55;
    /* 取消预约 */
    public static final int OP_RESERVE_CANCEL = 56;
    /* 服务回访提交 */
    public static final int OP_RESERVE_COMMENT = 57;
    /* 服务网点城市列表 */
    public static final int OP_SERVICE_NET_CITY = 58;
    /* 更多网点列表 */
    public static final int OP_SERVICE_NET_IN_CIY = 59;
    /* 常见问题获取 */
    public static final int OP_RESERVE_PROBLEMS = 60;
    /**
     * Value 61 minus the base 49 gives index 12 in URLS, the HOST + "getHomePageConfig" entry, and
     * getServerUrl still resolves it.
     */
    @Deprecated
    public static final int OP_VIPMAIN_PAGECONFIG = 61;
    /* 停留到我的页面 */
    public static final int OP_STROE_SITE = 62;
    /**
     * Values 63 and 64 give URLS indexes 14 and 15, the HOST-based Experience/moreStore and
     * Experience/findStoreByCity entries.
     */
    public static final int OP_FLAGSHIP_CITY_LIST = 63;
    public static final int OP_FLAGSHIP_IN_CITY = 64;
    /**
     * Value 65 gives URLS index 16, HOST + "v3/VerifyLoginPwd". It is the last HOST entry before
     * the credits block begins.
     */
    public static final int OP_RETRIEVE_PASSWORD_VERIFICATION = 65;
    /**
     * Value 66 gives URLS index 17, CREDITS_HOST + "storeUrl". From here on, most entries take the
     * credits host, which getCreditsHost chose at class load.
     */
    public static final int OP_CREDITS_MARKET_UNLOGINURL = 66;
    /**
     * Codes 67 to 75 give indexes 18 to 26, which are the CREDITS_HOST sign-in paths in array
     * order. For example, 68 minus 49 gives 19, which is "route/v2/sign".
     */
    public static final int OP_SIGN_PAGE_INFO_CODE = 67;
    public static final int OP_SIGN_IN_CODE = 68;
    public static final int OP_REQ_GIFT_EXCHANGE_INFO_CODE = 69;
    public static final int OP_REQ_SIGN_GIFTS_LIST_CODE = 70;
    public static final int OP_CHECK_SIGN_STATUS_CODE = 71;
    public static final int OP_GET_SIGN_GIFT_DETAIL_CODE = 72;
    public static final int OP_GET_SIGN_INFO_CODE = 73;
    public static final int OP_GET_SIGN_RULE_CODE = 74;
    public static final int OP_GET_SIGN_CALENDAR_INFO_CODE = 75;
    /**
     * Value 76 gives index 27, the only HOST-based entry inside the credits block: HOST +
     * "api/client/v8.0/operating-resource-list".
     */
    public static final int OP_HOME_SERVICE_LIST_CODE = 76;
    public static final int OP_SIGN_PAGE_INFO_MODULE_CODE = 77;
    /**
     * Value 78 gives index 29, the last of the 30 URLS entries. A new code in this range must take
     * 79 and its URL must be appended at the end of URLS.
     */
    public static final int OP_SIGN_PAGE_FLIP_DIALOG_CODE = 78;

    public static final int OP_APP_LOGIN_V3 = 3000000;
    public static final int OP_APP_GET_LOGIN_CAPTCHA_V3 = 3000001;
    public static final int OP_APP_LOGOUT_V3 = 3000002;
    public static final int OP_APP_LOGIN_V4 = 3000003;

    /* 通用检查URL */
    //v4.0/common-check/get-business-url
    public static final int OP_COMMONCHECK_GET_BUSINESSURL_V4_4 = 3000000;
    //v4.0/common-check/check-token
    public static final int OP_COMMONCHECK_CHECK_TOKEN = 3000001;
    //v4.0/logout/verify-passwd
    public static final int OP_LOGOUT_VERIFY_PASSWORD = 3000002;
    //v4.0/logout
    public static final int OP_LOGOUT_AFTER_VRRIFY = 3000003;
    //v4.0/refresh-token
    public static final int OP_REFRESH_TOKEN = 3000004;
    //v4.0/user-verifycation/get-verifycation-list
    public static final int OP_SAFE_GET_VERIFICATION_LIST = 3000005;
    //v4.0/user-verifycation/validate-mobile/send-verifycation-code
    public static final int OP_SAFE_VALIDATE_MOBILE_SEND_VERIFICATION_CODE = 3000006;
    //v4.0/user-verifycation/validate-mobile/validate-verifycation-code
    public static final int OP_SAFE_VALIDATE_MOBILE_VALIDATE_VERIFICATION_CODE = 3000007;
    //v4.0/user-verifycation/validate-emergency/send-verifycation-code
    public static final int OP_SAFE_VALIDATE_EMERGENCY_SEND_VERIFICATION_CODE = 3000008;
    //v4.0/user-verifycation/validate-emergency/validate-verifycation-code
    public static final int OP_SAFE_VALIDATE_EMERGENCY_VALIDATE_VERIFICATION_CODE = 3000009;
    //v4.0/user-verifycation/validate-email/send-verifycation-code
    public static final int OP_SAFE_VALIDATE_EMAIL_SEND_VERIFICATION_CODE = 3000010;
    //v4.0/user-verifycation/validate-email/validate-verifycation-code
    public static final int OP_SAFE_VALIDATE_EMAIL_VALIDATE_VERIFICATION_CODE = 3000011;
    //v4.0/user-verifycation/validate-password
    public static final int OP_SAFE_VALIDATE_PSW = 3000012;
    //v4.0/user-verifycation/complete-user-info/validate
    public static final int OP_SAFE_VALIDATE_COMPLETE_USER_INFO = 3000013;
    //v4.0/user-verifycation/query-validate-result
    public static final int OP_SAFE_VALIDATE_QUERY_VALIDATE_RESULT = 3000014;
    //v4.0/get-captcha
    public static final int OP_SAFE_VALIDATE_GET_CAPTCHA = 3000015;
    //device/kickout-device
    public static final int OP_LOGIN_MANAGER_OFFLINE_DEVICE = 3000016;
    //device/list-login-record
    public static final int OP_LOGIN_MANAGER_GET_LOGIN_INFO = 3000017;
    //device/kickout-old-devices
    @Deprecated
    public static final int OP_LOGIN_MANAGER_OFFLINE_OLD_DEVICE = 3000018;
    //setPassword
    @Deprecated
    public static final int OP_REGISTER_SET_PSW = 3000019;
    //message/getNewMessageTime
    @Deprecated
    public static final int OP_USER_MSG_REDDOT = 3000020;
    //v4.4/refresh-username
    public static final int OP_USER_REFRESH_ACCOUNT_TOKENILLEGAL = 3000021;
    /**
     * Value 3000022 gives MOBILE_HTTPS_URLS index 22, "country/country-list".
     */
    public static final int OP_USER_DOWNLOAD_SUPPORT_COUNTRIES = 3000022;
    //v5.0/register/validateRegisterUsername
    public static final int OP_USER_REGISTER_VALIDATE_USERNAME = 3000023;
    //v5.0/verificationcode/send
    public static final int OP_USER_SEND_SMS_CODE = 3000024;
    //v5.0/verificationcode/validate
    public static final int OP_USER_VALIDATE_SMS_CODE = 3000025;
    //v5.0/register/setPasswordAndLogin
    public static final int OP_USER_REGISTER_SETPWD = 3000026;
    //v5.2/login
    @Deprecated
    public static final int OP_USER_LOGIN_V5_2 = 3000027;
    /**
     * Value 3000028 gives index 28, "v5.0/userinfo/details". The constant is deprecated, but
     * getMobileHttpsUrl still resolves it.
     */
    @Deprecated
    public static final int OP_USER_GET_PERSONAL_DETAIL_INFO = 3000028;
    /**
     * Values 3000029 and 3000030 give indexes 29 and 30, "v5.0/logout" and "v5.0/refresh-token".
     */
    public static final int OP_USER_LOGOUT_V5 = 3000029;
    public static final int OP_REFRESH_TOKEN_V5 = 3000030;
    public static final int OP_UPDATE_USER_NAME = 3000031;
    @Deprecated
    public static final int OP_GET_USER_INFO_BASIC = 3000032;
    public static final int OP_UPDATE_LOGIN_PASSWORD = 3000033;
    /**
     * Value 3000034 gives index 34, "v5.0/common-check/get-business-url", the v5.0 form of the
     * path at index 0.
     */
    public static final int OP_COMMONCHECK_GETBUSINESSURL_V5_0 = 3000034;
    //v5.0/update-sex
    public static final int OP_UPDATE_SEX = 3000035;
    /**
     * Values 3000036 and 3000037 give "v5.0/update-birthday" and "v5.0/update-avatar".
     */
    public static final int OP_UPDATE_BIRTHDAY = 3000036;
    public static final int OP_UPDATE_AVATAR = 3000037;
    @Deprecated
    public static final int OP_HOMEPAGE_USERINFO = 3000038;
    /**
     * Value 3000039 gives index 39, "v7.0/homepage/service-list", even though its neighbours are
     * v5.x paths.
     */
    public static final int OP_HOMEPAGE_SERVICELIST = 3000039;
    @Deprecated
    public static final int OP_ONEKEY_CHECK_MOBILE = 3000040;
    /**
     * Values 3000041 and 3000042 give the v5.2 one-key paths "register-and-login" and
     * "operator-info".
     */
    public static final int OP_ONEKEY_REGISTER_AND_LOGIN = 3000041;
    public static final int OP_ONEKEY_CHECK_OPERATE_INFO = 3000042;
    //config/register-configurations
    public static final int OP_REGISTER_CONFIG = 3000043;
    //account/user-info
    public static final int OP_ACCOUNT_INTERGRATE_INFO = 3000044;
    //account/modify-realname
    public static final int OP_ACCOUNT_MODIFY_FULLNAME = 3000045;
    //api/device/v8.2/list-online-devices
    public static final int OP_ACCOUNT_ONLINE_DEVICES = 3000046;
    //delivery-address/list
    public static final int OP_DELIVERY_ADDRESS_LIST = 3000047;
    //delivery-address/add
    public static final int OP_DELIVERY_ADDRESS_ADD_AND_UPDATE = 3000048;
    //delivery-address/delete
    public static final int OP_DELIVERY_ADDRESS_DELETE = 3000049;
    //regions
    public static final int OP_DELIVERY_ADDRESS_REGIONS = 3000050;
    //messagebox/get-config
    public static final int OP_MESSAGE_BOX_CONFIG = 3000051;
    //v5.6/screenpasswd/check-bind-screenpass
    public static final int OP_SCREENPASSWD_CHECK_BIND_SCREENPASS = 3000052;
    //v5.6/screenpasswd/bind-screenpass
    public static final int OP_SCREENPASSWD_BIND_SCREENPASS = 3000053;
    //v5.6/update-login-password
    public static final int OP_V5_6_UPDATE_LOGIN_PASSWORD = 3000054;
    //v5.6/emergency-contact/validate-screen-contact
    @Deprecated
    public static final int OP_EMERGENCY_CONTACT_VALIDATE_SCREEN_CONTACT = 3000055;
    //v5.6/emergency-contact/delete-emergency-contact
    @Deprecated
    public static final int OP_EMERGENCY_CONTACT_DELETE_EMERGENCY_CONTACT = 3000056;
    //v5.6/rebind-mobile/validate-screen-request
    @Deprecated
    public static final int OP_REBIND_MOBILE_VALIDATE_SCREEN_REQUEST = 3000057;
    //v5.6/rebind-email/validate-screen-request
    @Deprecated
    public static final int OP_REBIND_EMAIL_VALIDATE_SCREEN_REQUEST = 3000058;
    //v7.0/banner/banner-list
    public static final int OP_BANNER_LIST = 3000059;
    //config/domain-whitelist-configurations
    public static final int OP_CONFIG_DOMAIN_WHITELIST_REQUEST = 3000060;
    //v1.0/message-center/message/user/lastest-message
    public static final int OP_MESSAGE_USER_LIST_LASTEST = 3000061;
    //api/config/system-configurations
    public static final int OP_SYSTEM_CONFIG = 3000062;
    //v5.8/validation/normal-validation-list
    @Deprecated
    public static final int OP_VALIDATION_LIST = 3000063;
    //real-name/query
    public static final int OP_USER_VERIFY_STATUS = 3000064;
    //v5.8/trusted-device/list
    @Deprecated
    public static final int OP_TRUSTED_DEVICE_LIST = 3000065;
    //v5.8/trusted-device/get-trusted-device-code
    public static final int OP_TRUSTED_DEVICE_CODE = 3000066;
    //v5.8/trusted-device/validate-trusted-device-code
    public static final int OP_VALIDATE_TRUSTED_DEVICE_CODE = 3000067;
    //v5.8/trusted-device/push
    public static final int OP_VALIDATE_TRUSTED_DEVICE_PUSH = 3000068;
    //v5.8/login
    public static final int OP_USER_LOGIN_V5_8 = 3000069;
    //v5.8/register/check-register
    public static final int OP_CHECK_REGISTER = 3000070;
    //v5.8/register/get-unbind-account
    public static final int OP_GET_UNBIND_ACCOUNT = 3000071;
    //v5.8/account/update-privacy-authorization-status
    public static final int OP_UPDATE_PRIVACY_AUTHORIZATION_STATUS = 3000072;
    //v5.8/onekey/check-mobile
    public static final int OP_ONEKEY_CHECK_MOBILE_V58 = 3000073;
    //v5.9/real-name/verify
    public static final int OP_590_AUTH_WITH_NAME_AND_IDCARD = 3000074;
    /**
     * Value 3000075 gives index 75, "real-name/query", which is also the path at index 64. So this
     * code and OP_USER_VERIFY_STATUS build the same URL.
     */
    public static final int OP_590_AUTH_REALNAME_QUERY = 3000075;
    //real-name/delete
    public static final int OP_590_AUTH_REALNAME_DELETE = 3000076;
    //v1.0/message-center/message/user/list
    public static final int OP_570_MESSAGE_CENTER_LIST = 3000077;
    //v1.0/message-center/message/user/remove
    public static final int OP_570_MESSAGE_CENTER_REMOVE_ITEM = 3000078;
    //v5.9/third-party/login
    public static final int OP_590_FOREIGN_THRID_LOGIN = 3000079;
    //v5.9/third-party/set-password
    public static final int OP_590_FOREIGN_THRID_SET_PASSWORD = 3000080;
    //v5.9/third-party/bind-contact
    public static final int OP_590_FOREIGN_THRID_BIND_PHONE = 3000081;
    //v5.9/third-party/send-validate-code
    public static final int OP_590_FOREIGN_THRID_PHONE_VELIDATECODE = 3000082;
    //v6.0/sms-login/send-validate-code
    public static final int OP_600_SEND_SMS_VELIDATECODE = 3000083;
    //v6.0/sms-login/validate-and-login
    public static final int OP_600_SMS_VALIDATE_LOGIN = 3000084;
    //v6.0/sms-login/register-and-login
    public static final int OP_600_SMS_REGS_LOGIN = 3000085;
    //v6.0/onekey/operator-info
    public static final int OP_600_SMS_CHECK_UP_PHONE = 3000086;
    //v6.0/onekey/randcode-check
    public static final int OP_600_SMS_CHECK_UP_VERIFYCODE = 3000087;
    //v6.0/onekey/login
    public static final int OP_600_ONEKEY_LOGIN = 3000088;
    //v6.0/onekey/check-mobile
    public static final int OP_600_ONEKEY_CHECK_MOBILE = 3000089;
    //v6.0/onekey/register-and-login
    public static final int OP_600_ONEKEY_REGISTER_AND_LOGIN = 3000090;
    //v6.1/login
    public static final int OP_USER_LOGIN_V6_1 = 3000091;
    //v6.1/register/set-password-and-login
    public static final int OP_SET_PASSWORD_AND_LOGIN_V6_1 = 3000092;
    //v6.1/token/generate-secondary-token
    public static final int OP_GENERATE_SERCONDARY_TOKEN = 3000093;
    //v6.1/token/refresh-secondary-token
    public static final int OP_REFRESH_SERCONDARY_TOKEN = 3000094;
    //v6.1/token/refresh-token
    public static final int OP_REFRESH_PRIMARY_TOKEN_V6_1 = 3000095;
    //v6.1/third-party/login
    public static final int OP_610_FOREIGN_THRID_LOGIN = 3000096;
    //v6.1/onekey/login
    public static final int OP_601_ONEKEY_LOGIN = 3000097;
    //v6.1/onekey/register-and-login
    public static final int OP_601_ONEKEY_REGISTER_AND_LOGIN = 3000098;
    //v6.1/sms-login/validate-and-login
    public static final int OP_601_SMS_VALIDATE_LOGIN = 3000099;
    //v6.1/sms-login/register-and-login
    public static final int OP_601_SMS_REGS_LOGIN = 3000100;
    //one-plus/v1.0/confirm-login
    public static final int OP_EXTERNAL_SYNC_LOGIN = 3000101;
    //api/profile/v8.0/basic-info
    public static final int OP_800_USERINFO = 3000102;
    //api/client/v8.0/user-extra-info
    public static final int OP_800_USERINFO_APPEND = 3000103;
    //api/client/v8.0/service-list
    public static final int OP_800_GET_SERVICE_LIST = 3000104;
    //api/client/v8.0/operating-resource-list-more
    public static final int OP_800_DAILYWELFARE = 3000105;
    //v8.0/iot/unbind
    public static final int OP_800_IOT_UNBIND = 3000106;
    //v5.9/third-party/all-authorized-account
    public static final int OP_800_AUTHORIZE = 3000107;
    //v5.9/third-party/unbind-account
    public static final int OP_800_DEAUTHORIZE = 3000108;
    //api/third-party/v8.1/bind-and-login
    public static final int OP_800_BIND_LOGIN = 3000109;
    //v5.9/third-party/bind-and-register
    public static final int OP_800_CHECK_AUTHORIZE_REGISTER = 3000110;
    //v5.9/third-party/authorize-account
    public static final int OP_800_CHECK_UNAUTHORIZE_REGISTER = 3000111;
    //v5.9/third-party/send-register-validate-code
    public static final int OP_800_AUTHORIZE_VALIDATE_CODE = 3000112;
    //api/third-party/v8.1/login
    public static final int OP_810_THIRD_LOGIN = 3000113;
    //api/captcha/v8.1/configuration
    public static final int OP_801_GET_SUPPORT_VOICE_CODE_COUNTRY = 3000114;
    //v8.1/logout/get-ticket
    public static final int OP_810_GET_TICKET = 3000115;
    //api/third-party/v8.1/list-binded-info
    public static final int OP_810_THIRD_BIND_ACCOUNT = 3000116;
    //v8.2/onekey/operator-info
    public static final int OP_820_ONEKEY_OPTION = 3000117;
    //v8.2/onekey/randcode-check
    public static final int OP_820_ONEKEY_OPTION_RANDCODE_CHECK = 3000118;
    //country/country-calling-codes
    public static final int OP_GET_COUNTRIES_IFNO = 3000119;
    //api/client/v8.3/message-box/pull
    public static final int OP_830_PULL_MSG_BOX = 3000120;
    //api/client/v8.3/message-box/report
    public static final int OP_830_PULL_MSG_BOX_REPOT = 3000121;
    //v8.1/token/refresh-ticket
    public static final int OP_810_REFRESH_TICKET = 3000122;

    /**
     * Environment identifiers that the host getters compare with SERVER_DECISION. Any other value
     * reaches each switch's default branch.
     */
    private static final int SERVER_NORMAL = 0;
    private static final int SERVER_TEST = 1;
    private static final int SERVER_DEV = 2;
    private static final int SERVER_NEW_DEV = 3;
    private static final int SERVER_PRE = 4;
    private static final int SERVER_TEST4 = 5;
    /**
     * 服务器策略选择
     */
    private static final int SERVER_DECISION = ServerEnvironment.getInstance().getEnvironment();

    public static boolean ENCRYPTION_STATUS = true;
    public static boolean REQUEST_WITH_HTTPS = true;
    /**
     * Built once during static initialization by getUserCenterEnv. This works only because
     * SERVER_DECISION is declared above it. Static fields initialize in textual order, and
     * SERVER_DECISION is not a compile-time constant, so if it were moved below, the switch would
     * read 0 and always pick the SERVER_NORMAL host.
     */
    private static String HOST = getUserCenterEnv();
    /**
     * Computed once at class load in the same way as HOST. It must also come before URLS so that
     * the credits entries get a real prefix.
     */
    private static String CREDITS_HOST = getCreditsHost();
    private static final boolean IS_TEST1 = false;

    /**
     * Chooses the credits host. SERVER_NORMAL and SERVER_TEST share the default URL, SERVER_DEV
     * and SERVER_PRE have their own, and SERVER_NEW_DEV, SERVER_TEST4 and unknown values fall back
     * to the default. SERVER_DECISION is final, so repeated calls return the host that
     * CREDITS_HOST already holds.
     */
    public static String getCreditsHost() {
        CommonUrlConstants.getCreditsDefaultUrl();
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getCreditsDefaultUrl();
            case SERVER_TEST:
                return CommonUrlConstants.getCreditsDefaultUrl();
            case SERVER_DEV:
                return CommonUrlConstants.getCreditsDevUrl();
            case SERVER_PRE:
                return CommonUrlConstants.getCreditsPreUrl();
            default:
                return CommonUrlConstants.getCreditsDefaultUrl();
        }
    }

    /**
     * Chooses the credits market host per environment, with a separate host for test, dev and pre.
     * SERVER_NEW_DEV, SERVER_TEST4 and unknown values get the normal host. Nothing in this class
     * stores the result, so each caller gets a fresh lookup.
     */
    public static String getCreditsMarketHost() {
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getCreditsMarketHost();
            case SERVER_TEST:
                return CommonUrlConstants.getCreditsMarketServerTestHost();
            case SERVER_DEV:
                return CommonUrlConstants.getCreditsMarketServerDevHost();
            case SERVER_PRE:
                return CommonUrlConstants.getCreditsMarketServerPreHost();
            default:
                return CommonUrlConstants.getCreditsMarketHost();
        }
    }

    /**
     * Relative paths. getVipHttpsUrl joins them to the VIP host, and the array position equals the
     * operation code.
     */
    private static final String[] VIP_URLS = {
            "api/portal/vip-enable",
    };

    /**
     * Full URLs, not paths, joined at class load. They must be declared after HOST and
     * CREDITS_HOST, because a prefix read before its initializer runs is null, and the string
     * would then start with "null". Entry i serves operation code 49 + i, so the order here fixes
     * the meaning of codes 49 to 78.
     */
    private static final String[] URLS = {
            HOST + "reserveConfig",//资源及配置参数
            HOST + "serviceTime",//服务时间查询
            HOST + "reserveSms",//发送验证短信
            HOST + "reserveForm",//预约送修
            HOST + "reserveList",//预约记录
            HOST + "reserveDetails",//预约详情
            HOST + "reserveSubmit",//提交预约
            HOST + "reserveCancel",//取消预约
            HOST + "reserveComment",//服务回访
            HOST + "updateSite",//停留到我的页面
            HOST + "moreServiceSite",//更多网点
            HOST + "reserveProblems",//常见问题获取
            HOST + "getHomePageConfig",//VIP首页配置
            HOST + "Experience/site",//界面退出时提交网点的方法接口地址
            HOST + "Experience/moreStore",// 获取更多地址
            HOST + "Experience/findStoreByCity",// 查询城市
            HOST + "v3/VerifyLoginPwd",

            CREDITS_HOST + "storeUrl",

            // 综合积分相关
            CREDITS_HOST + "query/v4/sign-page/sign-info",// 获取签到页面信息
            CREDITS_HOST + "route/v2/sign",// 签到
            CREDITS_HOST + "promotion/v2/sign-page/sign-commodities",// 获取签到礼品列表数据
            CREDITS_HOST + "query/v2/sign-gifts",// 获取签到奖励配置
            CREDITS_HOST + "query/v2/daily-sign/reminder",// 获取签到后，是否需要显示连续签到弹窗通知信息
            CREDITS_HOST + "query/v2/sign-gift-detail",// 获取领取奖品信息
            CREDITS_HOST + "query/v2/sign-info",// 获取签到信息
            CREDITS_HOST + "query/v2/sign-rule",// 签到规则
            CREDITS_HOST + "query/v2/sign-page/sign-info-calendar",// 签到日历信息
            HOST + "api/client/v8.0/operating-resource-list",// 首页分会场数据接口
            CREDITS_HOST + "query/v3/sign-page/source",// 引流信息
            CREDITS_HOST + "query/flip-windows",// 翻牌开启签到
    };

    /**
     * 123 relative paths, where entry i serves code 3000000 + i, up to 3000122 for
     * "v8.1/token/refresh-ticket". Deprecated codes keep their entries, because removing one would
     * shift every later path onto the wrong code.
     */
    private static final String[] MOBILE_HTTPS_URLS = {
            "v4.0/common-check/get-business-url",//通并请求信息
            "v4.0/common-check/check-token",//检查token
            "v4.0/logout/verify-passwd",//登出校验密码
            "v4.0/logout",//登出
            "v4.0/refresh-token",//刷新token
            "v4.0/user-verifycation/get-verifycation-list",//安全校验清单
            "v4.0/user-verifycation/validate-mobile/send-verifycation-code",//发送手机验证码
            "v4.0/user-verifycation/validate-mobile/validate-verifycation-code",//校验手机验证
            "v4.0/user-verifycation/validate-emergency/send-verifycation-code",//发送紧急联系人验证
            "v4.0/user-verifycation/validate-emergency/validate-verifycation-code",//校验紧急联系人
            "v4.0/user-verifycation/validate-email/send-verifycation-code",//发送邮箱验证
            "v4.0/user-verifycation/validate-email/validate-verifycation-code",//检验邮箱验证
            "v4.0/user-verifycation/validate-password",//校验密码
            "v4.0/user-verifycation/complete-user-info/validate",
            "v4.0/user-verifycation/query-validate-result",//查询安全校验结果
            "v4.0/get-captcha",//获取图形验证码
            "device/kickout-device",//踢出设备
            "device/list-login-record",//获取登录设备列表
            "device/kickout-old-devices",//一键解除设备限制
            "setPassword",//设置密码
            "message/getNewMessageTime",
            "v4.4/refresh-username",//refresh-username
            "country/country-list",//UCURLProvider.OP_USER_DOWNLOAD_SUPPORT_COUNTRIES
            "v5.0/register/validateRegisterUsername",//check phone/email
            "v5.0/verificationcode/send",//发送手机/邮箱验证码
            "v5.0/verificationcode/validate",//校验手机/邮箱验证码
            "v5.0/register/setPasswordAndLogin",//直接设置密码并登录--注册
            "v5.2/login",//登录
            "v5.0/userinfo/details",//个人信息【安全】
            "v5.0/logout", //登出
            "v5.0/refresh-token",//刷新token
            "v5.0/update-user-name",//修改用户名
            "v5.0/userinfo/basic",//获取用户信息
            "v5.0/update-login-password",//修改登录密码
            "v5.0/common-check/get-business-url",//下载所有urls
            "v5.0/update-sex",//修改性别
            "v5.0/update-birthday",//修改生日
            "v5.0/update-avatar",//修改头像
            "v5.0/homepage/user-info",//首页--个人信息
            "v7.0/homepage/service-list",//首页--一网通办列表
            "v5.2/onekey/check-mobile",
            "v5.2/onekey/register-and-login",
            "v5.2/onekey/operator-info",
            "config/register-configurations",
            "account/user-info",//我的模块--加载前置接口
            "account/modify-realname",//修改全称接口
            "api/device/v8.2/list-online-devices",
            "delivery-address/list",//获取地址列表
            "delivery-address/add",//添加地址
            "delivery-address/delete",//删除地址
            "regions",//获取地址层级
            "messagebox/get-config", //获取消息盒子接口
            "v5.6/screenpasswd/check-bind-screenpass",
            "v5.6/screenpasswd/bind-screenpass",
            "v5.6/update-login-password",
            "v5.6/emergency-contact/validate-screen-contact",
            "v5.6/emergency-contact/delete-emergency-contact",
            "v5.6/rebind-mobile/validate-screen-request",
            "v5.6/rebind-email/validate-screen-request",
            "v7.0/banner/banner-list",
            "config/domain-whitelist-configurations",
            "v1.0/message-center/message/user/lastest-message",
            "api/config/system-configurations",
            "v5.8/validation/normal-validation-list",
            "real-name/query",
            "v5.8/trusted-device/list",
            "v5.8/trusted-device/get-trusted-device-code",
            "v5.8/trusted-device/validate-trusted-device-code",
            "v5.8/trusted-device/push",
            "v5.8/login",
            "v5.8/register/check-register",
            "v5.8/register/get-unbind-account",
            "v5.8/account/update-privacy-authorization-status",
            "v5.8/onekey/check-mobile",
            "v5.9/real-name/verify",
            "real-name/query",
            "real-name/delete",
            "v1.0/message-center/message/user/list",
            "v1.0/message-center/message/user/remove",
            "v5.9/third-party/login",
            "v5.9/third-party/set-password",
            "v5.9/third-party/bind-contact",
            "v5.9/third-party/send-validate-code",
            "v6.0/sms-login/send-validate-code",
            "v6.0/sms-login/validate-and-login",
            "v6.0/sms-login/register-and-login",
            "v6.0/onekey/operator-info",
            "v6.0/onekey/randcode-check",
            "v6.0/onekey/login",
            "v6.0/onekey/check-mobile",
            "v6.0/onekey/register-and-login",
            "v6.1/login",
            "v6.1/register/set-password-and-login",
            "v6.1/token/generate-secondary-token",
            "v6.1/token/refresh-secondary-token",
            "v6.1/token/refresh-token",
            "v6.1/third-party/login",
            "v6.1/onekey/login",
            "v6.1/onekey/register-and-login",
            "v6.1/sms-login/validate-and-login",
            "v6.1/sms-login/register-and-login",
            "one-plus/v1.0/confirm-login",
            "api/profile/v8.0/basic-info",
            "api/client/v8.0/user-extra-info",
            "api/client/v8.0/service-list",
            "api/client/v8.0/operating-resource-list-more",
            "v8.0/iot/unbind",
            "v5.9/third-party/all-authorized-account",
            "v5.9/third-party/unbind-account",
            "api/third-party/v8.1/bind-and-login",
            "v5.9/third-party/bind-and-register",
            "v5.9/third-party/authorize-account",
            "v5.9/third-party/send-register-validate-code",
            "api/third-party/v8.1/login",
            "api/captcha/v8.1/configuration",
            "v8.1/logout/get-ticket",
            "api/third-party/v8.1/list-binded-info",
            "v8.2/onekey/operator-info", //一键登录获取运营商信息
            "v8.2/onekey/randcode-check", //一键登录根据运营商信息获取随机码
            "country/country-calling-codes",//获取国家列表
            "api/client/v8.3/message-box/pull",//获取消息数量接口
            "api/client/v8.3/message-box/report",//上报用户行为接口
            "v8.1/token/refresh-ticket" //刷新ticket
    };

    /**
     * 获取https请求地址
     *
     * @param operationCode 操作码
     * @return url
     */
    public static String getMobileHttpsUrl(int operationCode) {
        // Only codes from 3000000 to 3000122 select an entry. Negative codes, and codes greater
        // than 3000000 plus the table length (3000123), return an empty string and build no URL.
        if (operationCode < 0
                || operationCode > OP_COMMONCHECK_GET_BUSINESSURL_V4_4 + MOBILE_HTTPS_URLS.length) {
            return "";
        }
        // The host is resolved on every call, and the path index is the code minus 3000000. For
        // example, OP_REFRESH_TOKEN_V5 (3000030) gives index 30, so the result is the HTTPS host
        // followed by "v5.0/refresh-token".
        return getUCHTTPSURL() + MOBILE_HTTPS_URLS[operationCode - OP_COMMONCHECK_GET_BUSINESSURL_V4_4];
    }

    /**
     * Returns a full URL that was fixed when the class loaded, so its host follows SERVER_DECISION
     * as read at that time.
     */
    public static final String getServerUrl(int operationCode) {
        if (TextUtils.isEmpty(CREDITS_HOST)) {
            getUserCenterEnv();
        }
        // There is no range check, so callers must pass a code from 49 to 78. For example,
        // OP_RESERVE_LIST (53) minus 49 gives index 4, which is HOST + "reserveList".
        return URLS[operationCode - OP_RESERVE_CONFIG];
    }


    /**
     * H5静态页面请求地址
     */
    public static String getUCVerifyStaticURL() {
        // SERVER_NEW_DEV has no case here, so it gets the release document host, and so does any
        // unknown environment.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getUserCenterDocServerRel();
            case SERVER_DEV:
                return CommonUrlConstants.getUserCenterDocServerTest3();
            case SERVER_TEST:
                return CommonUrlConstants.getUserCenterDocServerTest();
            case SERVER_PRE:
                return CommonUrlConstants.getUserCenterDocServerPre();
            case SERVER_TEST4:
                return CommonUrlConstants.getUCH5ServerTest4();
            default:
                return CommonUrlConstants.getUserCenterDocServerRel();
        }
    }

    /**
     * H5静态页面请求地址
     */
    public static String getUserCenterDoc() {
        CommonUrlConstants.getUserCenterDocServerRel();
        // Same mapping as getUCVerifyStaticURL, case by case. The two methods must be kept in step
        // if a host changes.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getUserCenterDocServerRel();
            case SERVER_DEV:
                return CommonUrlConstants.getUserCenterDocServerTest3();
            case SERVER_TEST:
                return CommonUrlConstants.getUserCenterDocServerTest();
            case SERVER_PRE:
                return CommonUrlConstants.getUserCenterDocServerPre();
            case SERVER_TEST4:
                return CommonUrlConstants.getUCH5ServerTest4();
            default:
                return CommonUrlConstants.getUserCenterDocServerRel();
        }
    }

    /**
     * UC 数据请求HTTPS地址
     */
    public static String getUCHTTPSURL() {
        CommonUrlConstants.getServerRelUrl();
        // Unlike HOST, this host is looked up on every getMobileHttpsUrl call. For SERVER_TEST and
        // SERVER_DEV it uses the test and test3 hosts, while HOST uses getServerDevUrl for both.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getServerRelUrl();
            case SERVER_TEST:
                // BuildFlags.isOversea splits the test, test3 and test4 environments between
                // oversea and China hosts. The normal, pre and default branches ignore the flag.
                return BuildFlags.isOversea ? CommonUrlConstants.getOverseaServerTestHost() : CommonUrlConstants.getChinaServerTestHost();
            case SERVER_DEV:
                return BuildFlags.isOversea ? CommonUrlConstants.getOverseaServerTest3Host() : CommonUrlConstants.getChinaServerTest3Host();
            case SERVER_NEW_DEV:
                // Both branches return the same URL, so the oversea flag has no effect for
                // SERVER_NEW_DEV.
                return BuildFlags.isOversea ? CommonUrlConstants.getServerNewDevUrl() : CommonUrlConstants.getServerNewDevUrl();
            case SERVER_PRE:
                return CommonUrlConstants.getServerPreUrl();
            case SERVER_TEST4:
                return BuildFlags.isOversea ? CommonUrlConstants.getOverseaServerTest4Host() : CommonUrlConstants.getChinaServerTest4Host();
            default:
                return CommonUrlConstants.getServerRelUrl();
        }
    }

    @Deprecated
    private static String getUserCenterEnv() {
        String host = "";
        CommonUrlConstants.getServerRelUrl();
        // SERVER_TEST and SERVER_DEV share one dev URL here. SERVER_TEST4 splits on the oversea
        // flag in the same way getUCHTTPSURL does.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                host = CommonUrlConstants.getServerRelUrl();
                break;
            case SERVER_TEST:
            case SERVER_DEV:
                host = CommonUrlConstants.getServerDevUrl();
                break;
            case SERVER_NEW_DEV:
                host = CommonUrlConstants.getServerNewDevUrl();
                break;
            case SERVER_PRE:
                host = CommonUrlConstants.getServerPreUrl();
                break;
            case SERVER_TEST4:
                host = BuildFlags.isOversea ? CommonUrlConstants.getOverseaServerTest4Host() : CommonUrlConstants.getChinaServerTest4Host();
                break;
            default:
                // For an unknown environment, BuildFlags.useReleaseHost picks the release URL.
                // Without that flag, this branch falls back as the existing comment describes.
                if (BuildFlags.useReleaseHost) {
                    host = CommonUrlConstants.getServerRelUrl();
                } else {
                    // Any environment value not matched above, without the release-host flag,
                    // ends with the default server URL as the host.
                    host = CommonUrlConstants.getServerDefaultUrl();
                }
                break;
        }
        // The host starts as an empty string. Every case assigns it, so the value returned is
        // always one of the CommonUrlConstants results.
        return host;
    }

    public static String getVipHttpsUrl(int operationCode) {
        // VIP_URLS has a single entry, so only 0 selects a path. A negative code returns an empty
        // string, and any other code must not be passed.
        if (operationCode < 0) {
            return "";
        }
        return getVipHeytapHost() + VIP_URLS[operationCode];
    }

    /**
     * vip服务请求地址
     */
    public static String getVipHeytapHost() {
        // SERVER_NORMAL, SERVER_PRE, SERVER_TEST4 and the default all return the pre VIP host.
        // Only SERVER_DEV and SERVER_TEST get their own hosts.
        switch (SERVER_DECISION) {
            case SERVER_NORMAL:
                return CommonUrlConstants.getVipServerPreHost();
            case SERVER_DEV:
                return CommonUrlConstants.getVipServerDevHost();
            case SERVER_TEST:
                return CommonUrlConstants.getVipServerTestHost();
            case SERVER_PRE:
                return CommonUrlConstants.getVipServerPreHost();
            case SERVER_TEST4:
                return CommonUrlConstants.getVipServerPreHost();
            default:
                return CommonUrlConstants.getVipServerPreHost();
        }
    }

}
