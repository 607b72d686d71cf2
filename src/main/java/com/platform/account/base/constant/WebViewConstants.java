/*
 * Groups string keys, intent extra names, message codes and result codes for the web-view code,
 * plus a nested JsbConstants class that names products and bridge method names. Both classes hide
 * their constructors, so they serve only as holders of static values. Every field is a literal
 * compile-time constant, which javac inlines into each class that reads it, so changing a value
 * requires recompiling its users.
 */
package com.platform.account.base.constant;

import androidx.annotation.Keep;

public class WebViewConstants {

    /**
     * A private constructor stops code outside the class from creating instances; the class has no
     * instance state to set up.
     */
    private WebViewConstants(){
    }

    @Keep
    public static class JsbConstants {
        private JsbConstants() {
        }
        //product
        public static final String PRODUCT_ACCOUNT = "account";
        public static final String PRODUCT_VIP = "vip";
        public static final String PRODUCT_VERIFY_SYS = "verify_sys";
        //method
        public static final String METHOD_GET_CAPTCHA_EXECUTOR = "getCaptcha";
        public static final String METHOD_START_SMS_CODE = "onStartSmsCode";
        public static final String METHOD_SHOW_DIALOG = "showDialog";
        public static final String METHOD_APPLICATION_IS_ENABLED = "applicationIsEnabled";
        public static final String METHOD_FINISH_ALL_WEBVIEW = "onFinishAllWebView";
        public static final String METHOD_CLOSE_WEB_CONTAINER_PULL_LOGIN = "closeWebContainerPullLogin";
        public static final String METHOD_GET_PACKAGE_BIZ_KEY = "getPackageBizk";
        public static final String METHOD_GET_CLIENT_CONTEXT = "getClientContext";
        public static final String METHOD_ENCRYPT_QID = "encryptQid";
        public static final String METHOD_CALL_METHOD = "CallMethodExecutor";
        public static final String METHOD_GET_HEADER_JSON = "getHeaderJson";
        public static final String METHOD_GET_TOKEN = "getToken";
        public static final String METHOD_GET_ENV_INFO = "getEnvInfo";
        public static final String METHOD_GET_ID_TOKEN = "getIdToken";
        public static final String METHOD_GET_COUNTRY_CALLING_CODE = "getCountryCallingCode";
        public static final String METHOD_MODIFY_PASSWORD = "modifyPassword";
        public static final String METHOD_WALLET_REAL_NAME = "WalletRealName";
        public static final String METHOD_FULL_LOGIN = "fullLogin";
        public static final String METHOD_CANCEL_ACCOUNT = "CancelAccount";
        public static final String METHOD_DECRYPT_TICKET_NO = "decryptTicketNo";
        public static final String METHOD_STATISTICS_DCS = "statisticsDCS";
        public static final String METHOD_IS_SUPORT_SECURITY_CHIP = "isSupportSELevel";
        public static final String METHOD_SCAN_SECURITY_RESULT = "scanSecurityResult";
        public static final String METHOD_LAUNCH_ACTIVITY = "launchActivity";
        public static final String METHOD_CALL_FACE_TASK = "call_face_task";
        public static final String METHOD_CHECK_APP_VERIFY_IDENTITY_ABILITY = "checkAppVerifyIdentityAbility";
        public static final String METHOD_CALL_BIOMETRIC_TASK = "call_biometric_task";
        public static final String METHOD_REFRESH_TOKEN = "refreshToken";
        public static final String METHOD_SHOW_LOGIN = "showLogin";
        public static final String METHOD_OPEN_FEEDBACK = "openFeedback";
        public static final String METHOD_OPEN_OAPS_URL = "openOapsUrl";
        public static final String METHOD_MANAGE_PERMISSION = "managePermission";
        public static final String METHOD_GET_DEVICE_INFO = "getDeviceInfo";
        public static final String METHOD_RECOVERY = "recover";
        public static final String METHOD_OPEN_WEBVIEW = "openWebView";
        public static final String METHOD_REFRESH_USERINFO = "refreshUserinfo";
        public static final String METHOD_UPDATE_DOMAIN_BY_REGION = "updateDomainByRegion";
        public static final String METHOD_GET_CURRENT_DOMAIN = "getCurrentDomain";
        public static final String METHOD_THIRD_PARTY_AUTH = "thirdPartyAuth";
        public static final String COMPLETE_SUCCESS = "completeSuccess";
    }

    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";
    public static final String REPORT_CONTEXT = "Report-Context";
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 452;
    /**
     * MSG_WHAT_LOGOUT_DEVICE (4) and MSG_WHAT_MODIFY_PASSWORD (5) differ so that a Handler
     * receiving both can tell them apart by Message.what; a new code added beside them needs a
     * value not already in use.
     */
    public static final int MSG_WHAT_LOGOUT_DEVICE = 4;

    public static final int MSG_WHAT_MODIFY_PASSWORD = 5;

    /**
     * BUSINESS_MODULE, PRODUCT and JsbConstants.PRODUCT_ACCOUNT hold the same literal but are
     * separate constants, so editing one leaves the other two unchanged.
     */
    public static final String BUSINESS_MODULE = "account";
    public static final String PUBLIC_KEY = "";

    public static final String PRODUCT = "account";
    // 登录页面，web传来的广播
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";
    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    public static final String PARAM_STR_KEY = "@ParamStr";
    public static final String ON_FINISH_ALL = "onFinishAll";
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    public static final String KEY_LINK_PARAM = "extra_key_param";
    public static final int WEB_VIEW_CANCEL_CODE = 2;
    public static final String EXTRA_TARGET_INTENT = "targetIntent";
    public static final String IS_PANLE = "is_panel";
    /**
     * COMMAND_SHOWORHIDE_ACTIONBAR (603) and COMMAND_SET_STATUSBAR_COLOR (604) are distinct
     * command codes; give any added command a value different from both.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    public static final String CALLBACK_ID_KEY = "callback_id";

    //H5单次登录回调的点击下一步
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
}
