/*
 * Holds the keys that the account screens use for intent extras, broadcasts, request codes and
 * commands, along with server hosts, URLs, actions and package names that are kept in encoded
 * form. Encoded values sit in private fields. Public getters hand them out, and each getter passes
 * its field through UCXor8Util.encrypt on every call. Four public fields instead run that call
 * once, while the class loads. isActionFlavor uses isGreen to decide which action names a command
 * may match; isGreen compares the running package with the one StringHelper reports.
 */
package com.platform.usercenter.account.constant;

import com.jalrovik.app.AppContext;
import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * 常量定义
 *
 */
public class WebViewConstants {
    /**
     * Encoded host and URL strings must not be used directly. Always read them through the
     * matching getter, which passes them through UCXor8Util.encrypt.
     */
    private static final String OVERSEA_SERVER_TEST3_HOST = "`||x{2''}k;%g~mz{mi%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String SERVER_NEW_DEV_URL = "`||x2''}klm~%kdamf|&\u007fifqgd&kge'";
    public static final String IS_PANEL = "is_panel";

    public static final String EXTRA_SOURCE_PAGE_ID = "extra_source_page_id";
    /**
     * 是否需要跳转主程序
     */
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";
    public static final String EXTRA_IS_HIDE_LOADING = "extra_is_hide_loading";
    
    private static final String VIP_SERVER_TEST_HOST = "`||x{2''~ax%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String VIP_SERVER_PRE_HOST = "`||x{2''~ax%kdamf|&`mq|ixegja&kge'";
    private static final String VIP_SERVER_DEV_HOST = "`||x{2''~ax;%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String USER_CENTER_DOC_SERVER_PRE = "`||x{2''e}k&`mq|ix&kge'";
    private static final String USER_CENTER_DOC_SERVER_TEST = "`||x{2''}k%`=%|m{|&\u007fifqgd&kge'";
    private static final String USER_CENTER_DOC_SERVER_TEST3 = "`||x{2''}k;%`=%|m{|&\u007fifqgd&kge'";

    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    /**
     * 0x000001c4 is 452 in decimal; the hex form gives the same result code that callers compare
     * against.
     */
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 0x000001c4;
    public static int ICON_SIZE = 200;

    /**
     * 3021, 3024 and 3025 differ from one another and from 950 above, so a result handler can tell
     * a photo pick, a crop with data and an album crop apart.
     */
    public static final int CROP_PHOTO_FROM_ALBUM = 3025;

    public static final int CROP_PHOTO_WITH_DATA = 3024;

    public static final int PHOTO_PICKED_WITH_DATA = 3021;

    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_HEAD_VIEW_TITLE = "extra_head_view_title";

    public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
    public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
    /** 一键登录 */
    public static final String EXTRA_LOGIN_TYPE_ONEKEY_KEY = "extra_login_type_oneKey_key";
    public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
    /** VIP登录 */
    public static final String EXTRA_ACTION_VIP_LOGIN_NEXT_KEY = "extra_action_vip_login_next_key";
    /** ActivityType设置类型 */
    public static final String EXTRA_ACTIVITY_TYPE = "extra_activity_type";
    /** 取得返回页面的关键字*/
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";

    /**
     * Holds the same value as KEY_FINDPD_2_LOGOUT further down, so an extra written under either
     * constant is read back by the other.
     */
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";

    public static final String GROUP = "/webloading";
    /**
     * Begins with the GROUP string, so changing GROUP alone would leave this path under a
     * different group.
     */
    public static final String PATH_LOADING = "/webloading/innerbrowser";
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    /**
     * 603 here, 604 and 946 below differ from one another, so a handler that switches on the
     * command number can tell them apart.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;

    /**
     * 显示登录页
     */
    public static final String ACTIVITY_VIP_LOGIN = "com.usercenter.action.activity.vip.login";
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    public static final String ACTIVITY_OPEN_INTERFACE = "com.usercenter.action.activity.open.interface";

    /**
     * 打开功能导航
     */
    public static final String ACTIVITY_FUNCTION_NAVIGATION = "com.usercenter.action.activity.functionnavigation";


    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";

    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;

    /**
     * 查看用户积分记录
     */
    private static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&`a{|gzq";
    public static final String ACTION_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";

    /**
     * 安全中心
     */
    private static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|W{mk}za|qWgxmzi|mW{}kkm{{";
    private static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&~ax&dgoaf";
    /**
     * This initializer calls UCXor8Util.encrypt while the class loads. It works at this position
     * because the string it reads is a compile-time constant, which is set before any static
     * initializer runs.
     */
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = getAtionVipLogin();
    private static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&gxmf&af|mznikm";
    /**
     * This is resolved once at class load, like the field above. Anything passed to
     * UCXor8Util.encrypt here must stay a constant literal, or it may still be null when this
     * line runs.
     */
    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = getAtionOpenInterface();
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";
    /**
     * Like the two action fields above, this is resolved once while the class loads. It then holds
     * the same text that getFunctionNavigation returns on each call.
     */
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    public static final int REQ_SUCCESS = 30001001;
    public static final int REQUSET_TYPE_REQRESIGNIN = 48059;
    public static final int REQUSET_TYPE_REQTOKEN = 43690;
    /**
     * A String, unlike the int REQ_SUCCESS above, so it must be compared with equals against
     * string codes rather than with ==.
     */
    public static final String CODE_80002 = "80002";

    //测试环境：
    private static final String CHINA_SERVER_TEST_HOST = "`||x{2''}k%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String CHINA_SERVER_TEST3_HOST = "`||x2''}k;%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String OVERSEA_SERVER_TEST_HOST = "`||x{2''}k%g~mz{mi%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String CREDITS_MARKET_HOST = "`||x{2''bn&`mq|ixegja&kge";
    //开发环境
    private static final String CREDITS_MARKET_SERVER_DEV_HOST = "`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge";
    //预发环境
    private static final String CREDITS_MARKET_SERVER_PRE_HOST = "`||x{2''xzm%bn&}k&`mq|ixegja&kge";
    //测试环境
    private static final String CREDITS_MARKET_SERVER_TEST_HOST = "`||x{2''bn%{`gx%|m{|&\u007fifqgd&kge";

    private static final String CREDITS_PRE_URL = "`||x{2''xzm%akzmla|{&}k&`mq|ixegja&kge'";
    private static final String CREDITS_DEV_URL = "`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String CREDITS_DEFAULT_URL = "`||x{2''akzmla|{&`mq|ixegja&kge'";



    private static final String SERVER_DEV_URL = "`||x{2''}k;%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String SERVER_DEFAULT_URL = "`||x2''a&}k&fmizem&kge&kf'";

    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";

    public static final String KEY_FINDPD_2_LOGOUT = "FINDPSD_2_LOGOUT";

    public static final String HTOS_BOOT_GUIDE_PKGNAME = "com.coloros.bootreg";
    /**
     * Built while the class loads from StringHelper.getGreenBrand(), so it keeps whatever that
     * call returned when the class was first used; HTOS_BOOT_GUIDE_PKGNAME above is a fixed
     * literal.
     */
    public static final String HT_BOOT_GUIDE_PKGNAME = "com." + StringHelper.getGreenBrand() + ".bootreg";
    /**
     * Decoded once at class load into a public value, unlike the encoded fields below, which stay
     * private and are decoded by a getter on each call.
     */
    public static final String HT_GALLERY3D_OLD_PKGNAME = UCXor8Util.encrypt("kge&gxxg&oiddmzq;l");
    public static final String HT_GALLERY3D_NEW_PKGNAME = "com.coloros.gallery3d";
    public static final String HT_PKGNAME_WALLET = "com.jalrovik.wallet";
    /**
     * Reached only through getWalletPackage, and separate from the plain literal HT_PKGNAME_WALLET
     * above.
     */
    private static final String PKGNAME_WALLET_XOR8 = "kge&kgdgzg{&\u007fiddm|";
    /**
     * Reached only through getUcWebGlipayRepair further down.
     */
    private static final String UC_WEB_GLIPAY_REPAIR = "kge&mo&iflzgal&IdaxiqOx`gfm";


    /**
     * Like every getter in this run, it calls UCXor8Util.encrypt anew on each call and caches
     * nothing, so a caller that needs the value often can keep the returned string.
     */
    public static String getOverseaServerTestHost() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST_HOST);
    }

    public static String getOverseaServerTest3Host() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST3_HOST);
    }

    public static String getChinaServerTestHost() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST_HOST);
    }

    public static String getChinaServerTest3Host() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST3_HOST);
    }


    public static String getServerNewDevUrl() {
        return UCXor8Util.encrypt(SERVER_NEW_DEV_URL);
    }

    public static String getServerDevUrl() {
        return UCXor8Util.encrypt(SERVER_DEV_URL);
    }

    public static String getServerDefaultUrl() {
        return UCXor8Util.encrypt(SERVER_DEFAULT_URL);
    }
    /**
     * Returns the decoded form of PKGNAME_WALLET_XOR8, which is a separate value from the literal
     * HT_PKGNAME_WALLET.
     */
    public static String getWalletPackage() {
        return UCXor8Util.encrypt(PKGNAME_WALLET_XOR8);
    }
    public static String getCreditsMarketHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_HOST);
    }


    public static String getCreditsMarketServerDevHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_DEV_HOST);
    }


    public static String getCreditsMarketServerPreHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_PRE_HOST);
    }


    public static String getCreditsMarketServerTestHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_TEST_HOST);
    }


    /**
     * The credits getters here mirror the credits market host getters above: one getter per server
     * environment, each decoding its own field.
     */
    public static String getCreditsPreUrl() {
        return UCXor8Util.encrypt(CREDITS_PRE_URL);
    }

    public static String getCreditsDevUrl() {
        return UCXor8Util.encrypt(CREDITS_DEV_URL);
    }

    public static String getCreditsDefaultUrl() {
        return UCXor8Util.encrypt(CREDITS_DEFAULT_URL);
    }


    /**
     * The VIP and document server getters below follow the same one-field-per-environment pattern
     * as the credits getters.
     */
    public static String getVipServerDevHost() {
        return UCXor8Util.encrypt(VIP_SERVER_DEV_HOST);
    }

    public static String getVipServerPreHost() {
        return UCXor8Util.encrypt(VIP_SERVER_PRE_HOST);
    }

    public static String getVipServerTestHost() {
        return UCXor8Util.encrypt(VIP_SERVER_TEST_HOST);
    }

    public static String getUserCenterDocServerPre() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_PRE);
    }

    public static String getUserCenterDocServerTest() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST);
    }
    public static String getUserCenterDocServerTest3() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST3);
    }

    public static String getUcWebGlipayRepair() {
        return UCXor8Util.encrypt(UC_WEB_GLIPAY_REPAIR);
    }



    /**
     * Compares command against the given action names while ignoring case. When isGreen() is true,
     * a match on either name is enough. Otherwise only actionFlavor counts, so command "ABC"
     * matches actionFlavor "abc" but never matches actionOverseaFlavor. A null command gives
     * false, because equalsIgnoreCase returns false for a null argument, but actionFlavor must be
     * non-null. actionOverseaFlavor must also be non-null whenever isGreen() is true.
     */
    public static boolean isActionFlavor(String command, String actionOverseaFlavor, String actionFlavor) {
        // isGreen() is checked again on every call, so the result follows the running package and
        // is not fixed at class load.
        if (isGreen()) {
            return actionOverseaFlavor.equalsIgnoreCase(command) || actionFlavor.equalsIgnoreCase(command);
        } else {
            return actionFlavor.equalsIgnoreCase(command);
        }
    }

    /**
     * Returns true when the package name reported by StringHelper differs from the running app's
     * package name, and false when they are equal. AppContext.context must already hold a context
     * before this is called, because its getPackageName is dereferenced directly.
     */
    public static boolean isGreen() {
        return !StringHelper.getAppPackageName().equals(AppContext.context.getPackageName());
    }
    /**
     * Decodes the credits history action on each call; ACTION_CREDITS_HISTORY above is a separate
     * plain literal and is not derived from this.
     */
    public static String getCreditsHistory() {
        return UCXor8Util.encrypt(ACTION_JUMP_CREDITS_HISTORY_XOR8);
    }

    /**
     * Decodes the security-operation broadcast name on each call, so the sender and the receiver
     * both get the same string from this one field.
     */
    public static String getSecurityOperateSuccess() {
        return UCXor8Util.encrypt(BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8);
    }

    /**
     * Returns the same text that ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY received at
     * class load, but builds a fresh copy each time.
     */
    public static String getAtionOpenInterface() {
        return UCXor8Util.encrypt(ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8);
    }

    /**
     * Gives the same text as ACTION_USERCENTER_VIP_LOGIN_ACTIVITY, which was set by calling this
     * method once during class load.
     */
    public static String getAtionVipLogin() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8);
    }
    /**
     * Also runs once during class load to set ACTION_USERCENTER_FUC_ACTIVITY, so any change to its
     * input must keep it a compile-time constant.
     */
    public static String getFunctionNavigation() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }

}
