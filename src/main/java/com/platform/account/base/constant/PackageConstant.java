/*
 * Holds the account module's shared constants: package names, intent actions, system property keys
 * and brand names. Most fields are plain string literals. The rest are computed once, in
 * declaration order, when the class is first initialized, through calls to UCXor8Util (encrypt,
 * getBrandGreen, getCloudPackage, getExsitePackage), so their values depend on what those calls
 * return at that moment. The one method, isActionFlavor, compares a package name against two
 * candidate names. Which candidates it accepts depends on AppInfoUtil.isHostPkgGreenFlavor.
 */
package com.platform.account.base.constant;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * 描述: 包名常量类
 */
public class PackageConstant {

    /**
     * Fields assigned a plain string literal, like this one, are compile-time constants, so javac
     * copies their values into every class that reads them; after changing such a value, the
     * classes that use it must be recompiled too or they keep the old value.
     */
    public static final String AUTHORITY_XOR8 = "";

    public static final String PROVIDER_AUTHORITY = "";

    public static final String PKGNAME_CODEBOOK = "";

    /**
     * 裸机初始化联网设置strategy
     */
    public static final String ACTION_ACTION_FIRSTIN_XOR8 = "";

    /**
     * 反劫持聚合校验的包名
     */
    public static final String[] PRE_APK_PAY_PKG_ARR = new String[]{UCXor8Util.encrypt(""),
            UCXor8Util.encrypt(""), UCXor8Util.encrypt("")};
    /**
     * Unlike the literal fields, this value comes from a runtime call to UCXor8Util.getBrandGreen
     * placed between two literals, so it is computed once at class initialization and is not
     * inlined into callers; an unchecked exception from that call surfaces as an
     * ExceptionInInitializerError the first time PackageConstant is used.
     */
    public static final String HT_BOOT_GUIDE_PKGNAME =
            "" + UCXor8Util
                    .getBrandGreen()
                    + "";
    public static final String HTOS_BOOT_GUIDE_PKGNAME = "";
    /**
     * Holds whatever UCXor8Util.encrypt returns for its argument; the other encrypt-initialized
     * fields below follow the same pattern, each evaluated once at class initialization in the
     * order they are declared.
     */
    public static final String HT_FINDPHONE_PKGNAME =
            (UCXor8Util.encrypt(""));

    private static final String PKGNAME_FIND_MY_PHONE = "";

    public final static String PKGNAME_BROWSER_XOR8 = "";
    /**
     * 一加包名
     */
    public static final String PKGNAME_O_PLUS_XOR_8 = "";
    /**
     * UC相关包名
     */
    public static final String PKGNAME_UC_XOR_8 = "";
    public static final String PKGNAME_UC_PLUS_XOR_8 = "";

    public static final String PKGNAME_OP_XOR_8 = "";
    public static final String PKGNAME_UC_HT_XOR_8 = "";
    public static final String PKGNAME_OCLOUD_XOR8 = "";
    /**
     * 敏感权限管理广播
     */
    public final static String PERMISSION_COMPONENT_SAFE_XOR8 = "";

    /**
     * 钱包包名
     */
    public static final String PKGNAME_WALLET_XOR8 = "";
    public static final String COMMUNITY_PACKAGE_NAME = "";
    public static final String PK_SHELL_MODEL = "";
    public static final String PK_ACCOUNT = "";

    /**
     * 短信
     */
    public static final String PKGNAME_MMS = "";

    public static final String PKGNAME_CONTACTS = "";

    public static final String PKG_GG = (UCXor8Util.encrypt(""));

    public static final String PKG_WX = (UCXor8Util.encrypt(""));
    public static final String PKG_KK = (UCXor8Util.encrypt(""));
    public static final String FINGER_ACTION = "";
    public static final String FINGER_ACTION_COLOR_OS_7_2 = "";

    public static final String HT_PKGNAME_WALLET = "";
    public static final String HT_PKGNAME_OCLOUD = "";

    /**
     * 游戏中心广播包名拼接
     */
    public static final String HT_GAME_SUFFIX = "";

    public static final String HT_SYSTEM_SETTINGS = "";

    /**
     * Passes the result of getCloudPackage and a second literal to getExsitePackage and keeps what
     * that returns; getCloudPackage is called again for the first entry of CLOUT_PKG_NAMES, so the
     * two fields each hold the result of their own call.
     */
    public static final String HT_CLOUD_PKGNAME =
            (UCXor8Util.getExsitePackage(UCXor8Util.getCloudPackage(),
                    ""));

    public static final String HT_GALLERY3D_OLD_PKGNAME = (UCXor8Util.encrypt(""));

    public static final String HT_FILEMANAGER = (UCXor8Util.encrypt(""));

    public static final String HT_FINDMYPHONE = (UCXor8Util.encrypt(""));

    /**
     * This array reads HT_FILEMANAGER, HT_FINDMYPHONE and HT_GALLERY3D_OLD_PKGNAME by simple name,
     * which Java allows only because they are declared above it; moving the array before them
     * gives an illegal forward reference compile error. The field is not final, so the reference
     * itself can be replaced at runtime, and like any array its elements can be written.
     */
    public static String[] CLOUT_PKG_NAMES = new String[]{UCXor8Util.getCloudPackage(),
            "",
            "",
            "",
            HT_FILEMANAGER,
            HT_FINDMYPHONE,
            "",
            "",
            HT_GALLERY3D_OLD_PKGNAME/* 图库 */,
            "",
            "",
            "",
            ""};

    /**
     * Built the same way as HT_BOOT_GUIDE_PKGNAME, from a getBrandGreen call between two literals,
     * so it follows whatever brand string that call returns when the class is initialized.
     */
    public static final String BROADCAST_APP_CLOSE = "" + UCXor8Util.getBrandGreen() + "";

    //COLOROS相关action
    public static final String ACTION_CLEAN_DATA_XOR8 = "";
    public static final String ACTION_STORAGE_UP_XOR8 = "";
    public static final String ACTION_STORAGE_SETTING_XOR8 = "";

    //云服务
    public static final String ACTION_AVATAR_CHANGE_XOR8 = "";
    public static final String ACTION_AVATAR_DATA_XOR8 = "";
    public static final String ACTION_MODIFY_NAME_XOR8 = "";
    public static final String ACTION_INTENT_MODIFY_NAME_XOR8 = "";

    public static final String ACTIVITY_MODIFY_FULL_NAME = "";
    public static final String ACTIVITY_MODIFY_ACCOUNT_NAME = "";

    public static final String ACTION_MODIFY_ACCOUNTNAME_XOR8 = "";
    public static final String ACTION_MODIFY_FULLNAME_XOR8 = "";
    public static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "";
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "";

    public static final String BOOT_CREATE_ACTION_XOR8 = "";
    //业务通讯绑定service
    public static final String ACTION_REQUEST_BIND_MESSENGER_KEY_XOR8 = "";

    //账号添加action
    public static final String ACTION_ACCOUNT_LOGIN_XOR8 = "";
    //账号登出action
    public static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "";
    //账号登录action
    public static final String ACTION_INTENT_ACCOUNT_LOGIN_XOR8 = "";
    //账号登出action
    public static final String ACTION_INTENT_ACCOUNT_LOGOUT_XOR8 = "";

    //环境配置
    public static final String PROPERTY_DOUBLESIM_PREFERENCE_XOR8 = "";
    public static final String PROPERTY_OPLUS_SYSTEM_ROM_VERSION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_OLD_XOR8 = "";
    public static final String PROPERTY_SPECIALVERSION_SELLMODE_XOR8 = "";
    public static final String PROPERTY_SYSTEM_RO_VERSION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_BUILD_OTA_VERSION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_XOR8 = "";
    public static final String PROPERTY_SYSTEM_OPLUS_REGION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_PRODUCT_NAME_XOR8 = "";
    public static final String PROPERTY_SYSTEM_ROM_VERSION_XOR8 = "";
    public static final String PROPERTY_FEATURE_RED_XOR8 = "";
    public static final String EXP_SYSTEM_FEATURE_NAME_XOR8 = "";
    public static final String STRING_QUERY_XOR8 = "";
    public static final String URL_CONN1_GENERATE_204_XOR8 = "";
    public static final String URL_CONN2_GENERATE_204_XOR8 = "";
    public static final String OPLUS_LOGIN_BROADCAST_NAME = "";
    public static final String LOGOUT_BROADCAST_NAME = "";
    public static final String BROADCAST_OLD_LOGOUT = UCXor8Util.encrypt("");
    // sso 过来的登录登出广播
    public static final String HEYTAP_USERCENTER_ACCOUNT_LOGIN = "";

    public static final String ACTION_BIND_INFO_XOR8 = "";
    public static final String METHOD_NAME_GET_OS_VERSION_XOR8 = "";
    public static final String ACTION_FROM_PUSH = "";
    public static final String OPEN_DESCRIPTOR_REPAIR = "";
    public static final String UC_WEB_GLIPAY_REPAIR = "";
    public static final String PKG_FB = (UCXor8Util.encrypt(""));


    /**
     * 密钥
     */
    public final static String ACTION_AESCODER_KEY_XOR8 = "";


    /**
     * 是否需要提醒登录
     */
    public static final String LOGIN_REMIND_BROADCAST_ACTION_XOR8 = "";

    public static final String ACTION_CLEAN_DATA_HEYTAP = "";

    // 集群版云空间
    public static final String ACTION_STORAGE_UP_HEYTAP = "";
    public static final String ACTION_STORAGE_SETTING_HEYTAP = "";
    // 登录 退出 业务广播
    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "";
    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "";

    public static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP = "";
    public static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8 = "";
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "";

    ///////////////usercenter_vip///////////////////////////
    public static final String VIP_APPKEY = "";
    public static final String VIP_APPSERCET = "";

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "";
    ///////////////usercenter_vip///////////////////////////

    public static final String BRAND_EXP_RED = "";
    /**
     * Aliases BRAND_EXP_RED; since that is a constant expression, this is one too, and both are
     * inlined with the same value wherever they are read.
     */
    public static final String BRAND_ORANGE = BRAND_EXP_RED;
    public static final String BRAND_ORANGE_UPPERCASE = "";
    public static final String BRAND_RED = "";
    public static final String BRAND_RED_UPPERCASE = "";
    public static final String BRAND_GREEN = "";
    public static final String BRAND_GREEN_UPPERCASE = "";

    public static final String ACTION_CREDITS_HISTORY = "";
    public static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "";

    public static final String CLASS_NAME_COLOR_SYS_BUILD_XOR8 = "";


    public static final String ACTIVITY_OUT_APP_LOGIN = "";
    public static final String OP_ACTION_TO_SDK_CANCEL = "";


    public static final String PKG_OP_ZEN_MODE = "";
    public static final String PKG_OP_RCC = "";
    public static final String PKG_OP_MALL = "";
    public static final String PKG_OP_FORUMS = "";
    public static final String PKG_OP_HEALTH = "";
    public static final String PKG_OP_SOUND_RECORDER = "";
    public static final String PKG_SOUND_RECORDER = "";
    public static final String PKG_GALLERY3D = "";
    public static final String ACTION_FIND_MY_PHONE_HEYTAP = "";
    public static final String PKG_OP_EU_MALL = "";
    public static final String PACKAGE_NOTES = "";
    public static final String PACKAGE_NOTES1 = "";



    //这里是用在Intent显式启动是使用固定包名
    public static final String PK_ONE_MEMBER = "";
    public static final String PK_OP_MEMBER = "";
    public static final String PK_HT_MEMBER = "";

    //广播action ssoid值变化
    public static final String BROADCAST_LOGIN_DATA_XOR8 = "";

    public static final String BROADCAST_USERCENTER_ACCOUNT_SUPPORT_LOGIN = "";

    //广播action 解、绑定验证成功安全锁状态
    public static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "";

    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "";
    public static final String EXTRA_FROM_BASE_SDK_KEY = "";
    public static final String EXTRA_THIRDPART_REGISTER_XOR8 = "";



    /**
     * Returns whether pkgName matches an allowed name, ignoring case. When the host is the green
     * flavor, either greenString or reversedGreenString matches; otherwise only
     * reversedGreenString does. For example, with pkgName "COM.A", greenString "com.a" and
     * reversedGreenString "com.b", a green host returns true but any other host returns false. A
     * null pkgName gives false because equalsIgnoreCase(null) is false. A null reversedGreenString
     * throws NullPointerException on either path, and a null greenString throws only on the green
     * path.
     */
    public static boolean isActionFlavor(String pkgName, String greenString, String reversedGreenString) {
        if(AppInfoUtil.isHostPkgGreenFlavor()) {
            return  greenString.equalsIgnoreCase(pkgName) || reversedGreenString.equalsIgnoreCase(pkgName);
        }
        return  reversedGreenString.equalsIgnoreCase(pkgName);
    }

}
