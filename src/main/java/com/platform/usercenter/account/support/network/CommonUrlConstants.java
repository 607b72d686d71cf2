/*
 * Supplies intent actions, package names, a content-provider authority and server hosts as
 * strings. Most of them are held in encoded form and become usable text on each call by going
 * through UCXor8Util.encrypt. Some getters choose between an encoded constant and a plain one by
 * asking AppInfoUtil2.isPackageInstalled, on AppContext.context, whether a package is on the
 * device. Others choose by flavor through isGreen, and a few probe for one package and fall back
 * to another name, or to an empty string. Nothing is cached, so each call repeats its encoding and
 * checks, and AppContext.context must be set before any getter that checks packages or flavor
 * runs.
 */
package com.platform.usercenter.account.support.network;

import com.jalrovik.app.AppContext;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;

/**
 * All members are static and no method touches instance state, so callers use the class without
 * creating an object.
 */
@SuppressWarnings("unused")
public class CommonUrlConstants {

    /**
     * Every *_XOR8 field and each host or URL field holds encoded text and only becomes usable
     * after UCXor8Util.encrypt; never pass these fields to other code directly.
     */
    private static final String BOOT_CREATE_ACTION_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|&jgg|o}alm";

    private static final String ACTION_AVATAR_CHANGE_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&i~i|iz&k`ifom";

    private static final String ACTION_STORAGE_UP_XOR8 = "kge&kgdgzg{&kdg}l&[\\GZIOMW]X";

    private static final String ACTION_STORAGE_SETTING_XOR8 = "kge&kgdgzg{&kdg}l&ik|agf&[\\GZIOMW[M\\\\AFO";

    private static final String ACTION_FAMILY_SHARE_XOR8 = "kge&kgdgzg{&kdg}l&ik|agf&NIEADQW[@IZM";

    private static final String ACTION_AVATAR_DATA_XOR8 = "gxxg&}{mzkmf|mzWmp|zi&jzgilki{|&i~i|iz&li|i";

    private static final String ACTION_SETFRAGMENTPAGE_XOR8 = "kge&gxxg&jgg|zmo&ik|a~a|q&{m|nzioemf|xiom";

    private static final String ACTION_BIND_INFO_XOR8 = "kge&gxxg&}{mzkmf|mz&jaflWafng";

    private static final String ACTION_MODIFY_NAME_XOR8 = "kge&gxxg&}{mzkmf|mz&eglanqWfiem";

    private static final String EXTRA_THIRDPART_REGISTER_XOR8 = "gxxg&}{mkmf|mz&af|mf|&|`azlxiz|Wzmoa{|mzWcmq";

    private static final String ACTION_QUICKREGISTER_RESULT_XOR8 = "kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzm{}d|";

    private static final String ACTION_WEB_LOADING_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&\u007fmjWdgilafo";

    private static final String ACTION_ACTION_FIRSTIN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&naz{|af";

    private static final String PERMISSION_COMPONENT_SAFE_XOR8 = "gxxg&xmzea{{agf&GXXGWKGEXGFMF\\W[INM";

    private static final String ACTION_FAMILYSHARE_SUCCESS_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&af~a|m&{mfl&{}kkm{{";

    private static final String ACTION_FAMILYSHARE_CHANGE_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&k`ifom";

    private static final String ACTION_FAMILYSHARE_REMOVE_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&emejmz&zmeg~m";

    private static final String ACTION_FAMILYSHARE_ROLECHANGE_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&emejmz&zgdmk`ifom";

    private static final String ACTION_FAMILYSHARE_HANDLE_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&af~a|m&`ifldm";

    private static final String ACTION_FAMILY_LIST_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&af~a|m&da{|";

    private static final String ACTION_FAMILY_ENTRY_XOR8 = "kge&gxxg&}{mz&nieadq{`izm&nieadq&mf|zq";

    /**
     * Returned, after encrypt, by getAuthority only in the green flavor; any other flavor gets a
     * plain authority literal there.
     */
    private static final String AUTHORITY_XOR8 = "kge&gxxg&}{mzkmf|mz&xzg~almz&gxmf";

    private static final String ACTION_CLEAN_DATA_XOR8 = "kge&gxxg&}{mzkmf|mz&kdmifWli|i";

    private static final String ACTION_ACCOUNTSDK_KEY_XOR8 = "kge&gxxg&}{mzkmf|mz&ikkg}f|{lcWcmq";

    private static final String ACTION_AESCODER_KEY_XOR8 = "kge&gxxg&}{mzkmf|mz&im{kglmzWcmq";

    private static final String ACTION_QUICKREGISTER_REQCODE_KEY_XOR8 = "kge&gxxg&}{mzkmf|mz&y}akczmoa{|mzWzmykglmWcmq";

    private static final String ACTION_MODIFY_ACCOUNTNAME_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&eglanqWikkg}f|fiem";

    private static final String ACTION_MODIFY_FULLNAME_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&eglanqWn}ddfiem";

    private static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&gxmf&af|mznikm";

    private static final String ACTION_OPEN_FINDPHONE_XOR8 = "gxxg&af|mf|&ik|agf&GXMFWNAFLX@GFM";

    private static final String ACTION_OPEN_FINDPHONE_CANCEL_XOR8 = "gxxg&af|mf|&ik|agf&GXMFWNAFLX@GFMWKIFKMD";

    private static final String ACTION_CLEARALLLOCK_XOR8 = "kge&gxxg&cmqo}izl&kdmizidddgkc";

    private static final String ACTION_INTENT_ACCOUNT_LOGIN_XOR8 = "gxxg&af|mf|&ik|agf&}{mzkmf|mz&IKKG]F\\WDGOAF";

    private static final String ACTION_INTENT_ACCOUNT_LOGOUT_XOR8 = "gxxg&af|mf|&ik|agf&}{mzkmf|mz&IKKG]F\\WDGOG]\\";

    private static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&~ax&dgoaf";

    private static final String ACTION_USERCENTER_SELLEMODE_CLEANER_SERVICE_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&{mz~akm&{mddWeglm";

    private static final String ACTION_OPEN_GUIDE_LOGIN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&gxmf&o}alm&dgoaf";

    private static final String PUSH_SERVICE_MANIFEST_ACTION_XOR8 = "kge&gxxg&}{mkmf|mz&ik|agfWx}{`&{mz~akm";

    /**
     * getAccountLogout encodes this field in every flavor, with no flavor switch like the one
     * getAccountLogin has.
     */
    private static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "kge&gxxg&}{mzkmf|mz&ikkg}f|Wdgog}|";

    /**
     * Returned by getAccountLogin only when isGreen is true.
     */
    private static final String ACTION_ACCOUNT_LOGIN_XOR8 = "kge&gxxg&}{mzkmf|mz&ikkg}f|Wdgoaf";

    /**
     * Plain action text that getGuideOperate returns unchanged when PKGNAME_OCLOUD_HEYTAP is
     * installed; the encoded field below is the fallback.
     */
    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP = "heytap.cloud.intent.action.servcie.account_remote_guide_operate";

    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8 = "kgdgzg{&kdg}l&af|mf|&ik|agf&{mz~kam&ikkg}f|Wzmeg|mWo}almWgxmzi|m";

    /**
     * Plain counterparts of ACTION_STORAGE_UP_XOR8, ACTION_STORAGE_SETTING_XOR8,
     * ACTION_FAMILY_SHARE_XOR8 and ACTION_CLEAN_DATA_XOR8; their getters return these without
     * encrypt whenever PKGNAME_OCLOUD_HEYTAP is installed.
     */
    private static final String ACTION_STORAGE_UP_HEYTAP = "com.heytap.cloud.STORAGE_UP";

    private static final String ACTION_STORAGE_SETTING_HEYTAP = "com.heytap.cloud.action.STORAGE_SETTING";

    private static final String ACTION_FAMILY_SHARE_HEYTAP = "com.heytap.cloud.action.FAMILY_SHARE";

    private static final String ACTION_CLEAN_DATA_HEYTAP = "com.heytap.usercenter.clean_data";

    /**
     * getFindMyPhone passes this value through encrypt, so it is handled like the *_XOR8 fields
     * and not like the plain constants around it.
     */
    private static final String ACTION_FIND_MY_PHONE_HEYTAP = "kge&gxxg&nafleqx`gfm&DI]FK@MZ";

    private static final String ACTION_FINDPHONE_LOGOU_XOR8 = "kge&gxxg&}{mzkmf|mz&{lc&naflx`gfm&dgog}|";

    private static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&`a{|gzq";

    private static final String ACTION_CREDITS_MARKET_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&eizcm|";

    private static final String ACTION_CREDITS_SIGN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&{aof";

    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";

    private static final String ACTION_REQUEST_BIND_MESSENGER_KEY_XOR8 = "kge&gxxg&}{mzkmf|mz&zmy}m{|WjaflWem{{mfomzWcmq";

    private static final String STRING_QUERY_XOR8 = "gxxgWy}mzq";

    private static final String ACTION_INTENT_MODIFY_NAME_XOR8 = "gxxg&af|mf|&ik|agf&}{mzkmf|mz&EGLANQWFIEM";

    private static final String PKGNAME_OCLOUD_XOR8 = "kge&kgdgzg{&kdg}l";

    private static final String PKGNAME_MARKET_XOR8 = "kge&gxxg&eizcm|";

    private static final String PKGNAME_WALLET_XOR8 = "kge&kgdgzg{&\u007fiddm|";

    private static final String PKGNAME_BROWSER_XOR8 = "kge&kgdgzg{&jzg\u007f{mz";

    /**
     * Read only by getFindMyPhonePackage, which passes it through encrypt and does no install
     * check.
     */
    private static final String PKGNAME_FINDMYPHONE = "kge&kgdgzg{&nafleqx`gfm";

    /**
     * Plain package name probed by getCloudStorageUp, getCloudStorageSetting, getFamilyShare,
     * getCloudPackage, getGuideOperate and getCleanData. When it is installed, each of them
     * returns its plain constant instead of encoding a *_XOR8 field.
     */
    private static final String PKGNAME_OCLOUD_HEYTAP = "com.heytap.cloud";

    private static final String LOGIN_REMIND_BROADCAST_ACTION_XOR8 = "kge&gxxg&}{mzkmf|mz&ik|agf&dgoafWzmeaflWzmkma~mz";

    private static final String BROADCAST_LOGIN_DATA_XOR8 = "gxxg&}{mzkmf|mzWmp|zi&jzgilki{|&dgoaf&li|i";

    private static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|W{mk}za|qWgxmzi|mW{}kkm{{";

    /**
     * The public constants from here to ACTION_HEYTAP_ACCOUNT_LOGOUT are plain text and can be
     * used directly. getAccountLogin returns ACTION_HEYTAP_ACCOUNT_LOGIN outside the green flavor.
     */
    public static final String ACTION_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";

    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.usercenter.action.receive.account_logout";

    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.usercenter.action.receiver.account_login";

    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";

    private static final String UC_WEB_GLIPAY_REPAIR = "kge&mo&iflzgal&IdaxiqOx`gfm";

    /**
     * Plain public package name usable directly, whereas getWalletPackage returns
     * PKGNAME_WALLET_XOR8 only after encrypt.
     */
    public static final String HT_PKGNAME_WALLET = "com.jalrovik.wallet";

    /**
     * Each host and base-URL field from here on has exactly one getter that encodes it on demand.
     * Callers pick the environment by picking the getter, since none of these methods switches on
     * a build or server setting.
     */
    private static final String VIP_SERVER_PRE_HOST = "`||x{2''~ax%kdamf|&`mq|ixegja&kge'";

    private static final String VIP_SERVER_TEST_HOST = "`||x{2''~ax%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String VIP_SERVER_DEV_HOST = "`||x{2''~ax;%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String CREDITS_MARKET_HOST = "`||x{2''bn&`mq|ixegja&kge";

    private static final String CREDITS_MARKET_SERVER_PRE_HOST = "`||x{2''xzm%bn&}k&`mq|ixegja&kge";

    private static final String CREDITS_MARKET_SERVER_TEST_HOST = "`||x{2''bn%{`gx%|m{|&\u007fifqgd&kge";

    private static final String CREDITS_MARKET_SERVER_DEV_HOST = "`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge";

    private static final String OVERSEA_SERVER_TEST_HOST = "`||x{2''}k%g~mz{mi%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String OVERSEA_SERVER_TEST3_HOST = "`||x{2''}k;%g~mz{mi%kdamf|%|m{|&\u007fifqgd&kge'";

    /**
     * Public yet still encoded; getOverseaServerTest4Host returns its usable form.
     */
    public static final String OVERSEA_SERVER_TEST4_HOST = "`||x2''}k|io%kdamf|%{o%|m{|&\u007fifqgd&kge";

    private static final String CHINA_SERVER_TEST_HOST = "`||x{2''}k%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String CHINA_SERVER_TEST3_HOST = "`||x2''}k;%kdamf|%|m{|&\u007fifqgd&kge'";

    /**
     * Public yet still encoded; getChinaServerTest4Host returns its usable form.
     */
    public static final String CHINA_SERVER_TEST4_HOST = "`||x2''}k|io%kdamf|%kf%|m{|&\u007fifqgd&kge";

    private static final String UCH5_SERVER_TEST_HOST4 = "`||x{2''}k|io%`mq|ix%`=%|m{|&\u007fifqgd&kge'";

    private static final String SERVER_NEW_DEV_URL = "`||x2''}klm~%kdamf|&\u007fifqgd&kge'";

    private static final String SERVER_DEV_URL = "`||x{2''}k;%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String SERVER_REL_URL = "`||x{2''kdamf|%}k&`mq|ixegja&kge'";

    private static final String SERVER_DEFAULT_URL = "`||x2''a&}k&fmizem&kge&kf'";

    private static final String SERVER_PRE_URL = "`||x{2''}kxzm%kdamf|%kf&`mq|ixegja&kge'";

    private static final String CREDITS_DEFAULT_URL = "`||x{2''akzmla|{&`mq|ixegja&kge'";

    private static final String CREDITS_DEV_URL = "`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'";

    private static final String CREDITS_PRE_URL = "`||x{2''xzm%akzmla|{&}k&`mq|ixegja&kge'";

    private static final String USER_CENTER_DOC_SERVER_REL = "`||x{2''e}k&`mq|ix&kge'";

    private static final String USER_CENTER_DOC_SERVER_TEST = "`||x{2''}k%`mq|ix%`=%|m{|&\u007fifqgd&kge'";

    private static final String USER_CENTER_DOC_SERVER_TEST3 = "`||x{2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'";

    private static final String USER_CENTER_DOC_SERVER_PRE = "`||x{2''xzm%e}k&`mq|ix&kge'";

    /**
     * Encodes an inline literal identical to ACTION_ACCOUNTSDK_KEY_XOR8 instead of reading that
     * field, so an edit to one has to be copied to the other.
     */
    public static String getAccountsdkKey() {
        return UCXor8Util.encrypt("kge&gxxg&}{mzkmf|mz&ikkg}f|{lcWcmq");
    }

    /**
     * Encodes an inline literal identical to ACTION_AESCODER_KEY_XOR8 instead of reading that
     * field, so the two must be kept equal by hand.
     */
    public static String getAescoderKey() {
        return UCXor8Util.encrypt("kge&gxxg&}{mzkmf|mz&im{kglmzWcmq");
    }

    public static String getClearalllock() {
        return UCXor8Util.encrypt("gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|W{mk}za|qWgxmzi|mW{}kkm{{");
    }

    /**
     * The inline literal matches ACTION_AVATAR_CHANGE_XOR8, but the field itself is not read, so
     * changing the field alone does not change this result.
     */
    public static String getAvatarChange() {
        return UCXor8Util.encrypt("gxxg&}{mzkmf|mz&af|mf|&ik|agf&i~i|iz&k`ifom");
    }

    public static String getCloudStorageUp() {
        // The package check runs on every call, so the result can change between calls if the
        // package is installed or removed. Installed returns ACTION_STORAGE_UP_HEYTAP unencoded;
        // any false result falls through to encrypting the XOR8 field.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_STORAGE_UP_HEYTAP;
        }
        return UCXor8Util.encrypt(ACTION_STORAGE_UP_XOR8);
    }

    public static String getCloudStorageSetting() {
        // Same install switch as getCloudStorageUp: plain ACTION_STORAGE_SETTING_HEYTAP when
        // PKGNAME_OCLOUD_HEYTAP is present, otherwise the encoded fallback.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_STORAGE_SETTING_HEYTAP;
        }
        return UCXor8Util.encrypt(ACTION_STORAGE_SETTING_XOR8);
    }

    public static String getFamilyShare() {
        // Same install switch again, choosing between the plain and the encoded family-share
        // action.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_FAMILY_SHARE_HEYTAP;
        }
        return UCXor8Util.encrypt(ACTION_FAMILY_SHARE_XOR8);
    }

    public static String getCloudPackage() {
        // Returns the probed name itself when it is installed, so on that branch the result always
        // names a package present at the time of the check. The encoded fallback is returned
        // without any such check.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return PKGNAME_OCLOUD_HEYTAP;
        }
        return UCXor8Util.encrypt(PKGNAME_OCLOUD_XOR8);
    }

    public static String getGuideOperate() {
        // Same PKGNAME_OCLOUD_HEYTAP switch, choosing between the plain and the encoded
        // guide-operate action.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP;
        }
        return UCXor8Util.encrypt(ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8);
    }

    public static String getAccountLogin() {
        // Flavor, not package presence, picks the form here. A green build gets the encoded login
        // action and any other build the plain ACTION_HEYTAP_ACCOUNT_LOGIN.
        if (isGreen()) {
            return UCXor8Util.encrypt(ACTION_ACCOUNT_LOGIN_XOR8);
        } else {
            return ACTION_HEYTAP_ACCOUNT_LOGIN;
        }
    }

    public static String getAccountLogout() {
        return UCXor8Util.encrypt(ACTION_ACCOUNT_LOGOUT_XOR8);
    }

    public static String getServiceActionPush() {
        return UCXor8Util.encrypt(PUSH_SERVICE_MANIFEST_ACTION_XOR8);
    }

    public static String getAtionVipLogin() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8);
    }

    public static String getServiceSellMode() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_SELLEMODE_CLEANER_SERVICE_XOR8);
    }

    public static String getAtionOpenGuideLogin() {
        return UCXor8Util.encrypt(ACTION_OPEN_GUIDE_LOGIN_XOR8);
    }

    public static String getFindphoneLogout() {
        return UCXor8Util.encrypt(ACTION_FINDPHONE_LOGOU_XOR8);
    }

    public static String getAvatarData() {
        return UCXor8Util.encrypt(ACTION_AVATAR_DATA_XOR8);
    }

    public static String getSetfragmentpage() {
        return UCXor8Util.encrypt(ACTION_SETFRAGMENTPAGE_XOR8);
    }

    public static String getMarketPackage() {
        // Unlike getCloudPackage there is no install check, so the encoded name is returned
        // whether or not that package is on the device; getWalletPackage below behaves the same
        // way.
        return UCXor8Util.encrypt(PKGNAME_MARKET_XOR8);
    }

    public static String getWalletPackage() {
        return UCXor8Util.encrypt(PKGNAME_WALLET_XOR8);
    }

    public static String getFindMyPhonePackage() {
        return UCXor8Util.encrypt(PKGNAME_FINDMYPHONE);
    }

    public static String getExsitePackage(String packagename1, String packagename2) {
        // Prefers the second argument. For example, ("a", "b") returns "b" when b is installed and
        // "a" otherwise. The first name is returned without any install check, so it may name an
        // absent package.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, packagename2)) {
            return packagename2;
        }
        return packagename1;
    }

    /**
     * 是否绿色
     */
    public static boolean isGreen() {
        // True only when this app's own package name exactly equals
        // StringHelper.getGreenPackageName(); the comparison is case-sensitive and is redone on
        // each call.
        return StringHelper.getGreenPackageName().equals(AppContext.context.getPackageName());
    }

    public static boolean isActionFlavor(String action, String greenAction,
            String heytapAction) {
        // In the green flavor either action matches, ignoring case; in any other flavor only
        // heytapAction counts. Example: a green build with greenAction "X.Y" and action "x.y"
        // gives true. A null action yields false because equalsIgnoreCase returns false for null.
        // greenAction is dereferenced only in the green branch, while heytapAction must be
        // non-null whenever it is reached.
        return isGreen() ?
                (greenAction.equalsIgnoreCase(action) || heytapAction.equalsIgnoreCase(action)) :
                heytapAction.equalsIgnoreCase(action);
    }

    public static String getAtionFirstin() {
        return UCXor8Util.encrypt(ACTION_ACTION_FIRSTIN_XOR8);
    }

    public static String getQuery() {
        return UCXor8Util.encrypt(STRING_QUERY_XOR8);
    }

    public static String getExtraThirdpartRegisterXor8() {
        return UCXor8Util.encrypt(EXTRA_THIRDPART_REGISTER_XOR8);
    }

    public static String getComponentSafe() {
        return UCXor8Util.encrypt(PERMISSION_COMPONENT_SAFE_XOR8);
    }

    public static String getIntentAccountLogout() {
        return UCXor8Util.encrypt(ACTION_INTENT_ACCOUNT_LOGOUT_XOR8);
    }

    public static String getIntentAccountLogin() {
        return UCXor8Util.encrypt(ACTION_INTENT_ACCOUNT_LOGIN_XOR8);
    }

    public static String getIntentModifyName() {
        return UCXor8Util.encrypt(ACTION_INTENT_MODIFY_NAME_XOR8);
    }

    public static String getReceiverLoginRemind() {
        return UCXor8Util.encrypt(LOGIN_REMIND_BROADCAST_ACTION_XOR8);
    }

    public static String getSecurityOperateSuccess() {
        return UCXor8Util.encrypt(BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8);
    }

    public static String getLoginData() {
        return UCXor8Util.encrypt(BROADCAST_LOGIN_DATA_XOR8);
    }

    public static String getCreditsMarketHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_HOST);
    }

    public static String getVipServerPreHost() {
        return UCXor8Util.encrypt(VIP_SERVER_PRE_HOST);
    }

    public static String getVipServerTestHost() {
        return UCXor8Util.encrypt(VIP_SERVER_TEST_HOST);
    }

    public static String getVipServerDevHost() {
        return UCXor8Util.encrypt(VIP_SERVER_DEV_HOST);
    }

    public static String getCreditsMarketServerPreHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_PRE_HOST);
    }

    public static String getCreditsMarketServerTestHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_TEST_HOST);
    }

    public static String getCreditsMarketServerDevHost() {
        return UCXor8Util.encrypt(CREDITS_MARKET_SERVER_DEV_HOST);
    }

    public static String getCleanData() {
        // Same PKGNAME_OCLOUD_HEYTAP rule as the cloud getters above, choosing between the plain
        // and the encoded clean-data action.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PKGNAME_OCLOUD_HEYTAP)) {
            return ACTION_CLEAN_DATA_HEYTAP;
        } else return UCXor8Util.encrypt(ACTION_CLEAN_DATA_XOR8);
    }

    public static String getFamilyEntry() {
        return UCXor8Util.encrypt(ACTION_FAMILY_ENTRY_XOR8);
    }

    public static String getFamilyList() {
        return UCXor8Util.encrypt(ACTION_FAMILY_LIST_XOR8);
    }

    public static String getFamilyshareHandle() {
        return UCXor8Util.encrypt(ACTION_FAMILYSHARE_HANDLE_XOR8);
    }

    public static String getFamilyshareRolechange() {
        return UCXor8Util.encrypt(ACTION_FAMILYSHARE_ROLECHANGE_XOR8);
    }

    public static String getFamilyshareRemove() {
        return UCXor8Util.encrypt(ACTION_FAMILYSHARE_REMOVE_XOR8);
    }

    public static String getFamilyshareChange() {
        return UCXor8Util.encrypt(ACTION_FAMILYSHARE_CHANGE_XOR8);
    }

    public static String getFamilyshareSuccess() {
        return UCXor8Util.encrypt(ACTION_FAMILYSHARE_SUCCESS_XOR8);
    }

    public static String getAuthority() {
        // Repeats the isGreen test inline instead of calling it, so a change to the green check
        // has to be made in both places. Green returns the encoded AUTHORITY_XOR8, and any other
        // flavor a plain authority literal.
        if (StringHelper.getGreenPackageName().equals(AppContext.context.getPackageName())) {
            return UCXor8Util.encrypt(AUTHORITY_XOR8);
        } else return "com.usercenter.authorities.provider.open";
    }

    public static String getModifyName() {
        return UCXor8Util.encrypt(ACTION_MODIFY_NAME_XOR8);
    }


    public static String getModifyFullName() {
        return UCXor8Util.encrypt(ACTION_MODIFY_FULLNAME_XOR8);
    }

    public static String getQuickregisterReqcodeKey() {
        return UCXor8Util.encrypt(ACTION_QUICKREGISTER_REQCODE_KEY_XOR8);
    }

    public static String getQuickregisterResult() {
        return UCXor8Util.encrypt(ACTION_QUICKREGISTER_RESULT_XOR8);
    }

    public static String getRequestBindMessengerKey() {
        return UCXor8Util.encrypt(ACTION_REQUEST_BIND_MESSENGER_KEY_XOR8);
    }

    public static String getActionWebLoading() {
        return UCXor8Util.encrypt(ACTION_WEB_LOADING_XOR8);
    }

    public static String getBindInfo() {
        return UCXor8Util.encrypt(ACTION_BIND_INFO_XOR8);
    }

    public static String getModifyAccountName() {
        return UCXor8Util.encrypt(ACTION_MODIFY_ACCOUNTNAME_XOR8);
    }

    public static String getAtionOpenInterface() {
        return UCXor8Util.encrypt(ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8);
    }

    public static String getOpenFindphone() {
        return UCXor8Util.encrypt(ACTION_OPEN_FINDPHONE_XOR8);
    }

    public static String getOpenFindphoneCancel() {
        return UCXor8Util.encrypt(ACTION_OPEN_FINDPHONE_CANCEL_XOR8);
    }

    public static String getBroadcastBootGuide() {
        return UCXor8Util.encrypt(BOOT_CREATE_ACTION_XOR8);
    }

    public static String getFindMyPhone() {
        return UCXor8Util.encrypt(ACTION_FIND_MY_PHONE_HEYTAP);
    }

    public static String getCreditsDevUrl() {
        return UCXor8Util.encrypt(CREDITS_DEV_URL);
    }

    public static String getCreditsPreUrl() {
        return UCXor8Util.encrypt(CREDITS_PRE_URL);
    }

    public static String getCreditsDefaultUrl() {
        return UCXor8Util.encrypt(CREDITS_DEFAULT_URL);
    }

    public static String getServerPreUrl() {
        return UCXor8Util.encrypt(SERVER_PRE_URL);
    }

    public static String getServerDevUrl() {
        return UCXor8Util.encrypt(SERVER_DEV_URL);
    }

    public static String getServerRelUrl() {
        return UCXor8Util.encrypt(SERVER_REL_URL);
    }

    public static String getOverseaServerTestHost() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST_HOST);
    }

    public static String getUserCenterDocServerRel() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_REL);
    }

    public static String getUserCenterDocServerTest() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST);
    }

    public static String getUserCenterDocServerTest3() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_TEST3);
    }

    public static String getUserCenterDocServerPre() {
        return UCXor8Util.encrypt(USER_CENTER_DOC_SERVER_PRE);
    }

    public static String getChinaServerTest4Host() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST4_HOST);
    }

    public static String getOverseaServerTest3Host() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST3_HOST);
    }

    public static String getOverseaServerTest4Host() {
        return UCXor8Util.encrypt(OVERSEA_SERVER_TEST4_HOST);
    }

    public static String getUCH5ServerTest4() {
        return UCXor8Util.encrypt(UCH5_SERVER_TEST_HOST4);
    }

    public static String getServerNewDevUrl() {
        return UCXor8Util.encrypt(SERVER_NEW_DEV_URL);
    }

    public static String getServerDefaultUrl() {
        return UCXor8Util.encrypt(SERVER_DEFAULT_URL);
    }

    public static String getChinaServerTest3Host() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST3_HOST);
    }

    public static String getChinaServerTestHost() {
        return UCXor8Util.encrypt(CHINA_SERVER_TEST_HOST);
    }

    public static String getCreditsSign() {
        return UCXor8Util.encrypt(ACTION_CREDITS_SIGN_XOR8);
    }

    public static String getCreditsMarket() {
        return UCXor8Util.encrypt(ACTION_CREDITS_MARKET_XOR8);
    }

    public static String getCreditsHistory() {
        return UCXor8Util.encrypt(ACTION_JUMP_CREDITS_HISTORY_XOR8);
    }

    public static String getFunctionNavigation() {
        return UCXor8Util.encrypt(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }

    public static String getNoOutLinkFeature() {
        // Encodes an inline literal that no field holds, so this method is the only place that
        // value is kept.
        return UCXor8Util.encrypt("gxxg&k}{|gearm&\u007fmi|`mz&fgWg}|Wdafc");
    }

    public static String getGallery3DMultPackageName() {
        // Returns the probed name when it is installed. Otherwise it returns
        // PackageNameProvider.HT_GALLERY3D_OLD_PKGNAME without checking that the fallback exists.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, "com.coloros.gallery3d")) {
            return "com.coloros.gallery3d";
        } else {
            return PackageNameProvider.HT_GALLERY3D_OLD_PKGNAME;
        }

    }

    public static String getNoteMultPackageName() {
        // Plain names only, no encrypt. The fallback literal is returned whenever the first
        // package is missing, whether or not the fallback is installed.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, "com.nearme.note")) {
            return "com.nearme.note";
        } else
            return "com.coloros.note";
    }

    public static String getCalendarMultPackageName() {
        // Same pattern: the probed name when it is present, else a fixed fallback name that is not
        // itself checked.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, "com.android.calendar")) {
            return "com.android.calendar";
        } else {
            return "com.coloros.calendar";
        }
    }

    /**
     * 浏览器包名判断
     *
     * @return PackageNameProvider.PACKAGE_BROWSER1 或 com.android.browser
     */
    public static String getBrowserMultPackageName() {
        // Only the first candidate is checked; the fallback name is returned even if no such app
        // is installed.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PackageNameProvider.PACKAGE_BROWSER1)) {
            return PackageNameProvider.PACKAGE_BROWSER1;
        } else {
            return "com.android.browser";
        }
    }

    public static String getBrowserPackage() {
        // Encoded browser package with no device check, separate from getBrowserMultPackageName,
        // which returns plain names chosen by an install probe.
        return UCXor8Util.encrypt(PKGNAME_BROWSER_XOR8);
    }


    public static String getOverSeaOpRecordPackageName() {
        // Returns an empty string rather than null when the package is missing, so callers must
        // test for emptiness before using the result.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PackageNameProvider.HT_OP_RECORD_PKGNAME)) {
            return PackageNameProvider.HT_OP_RECORD_PKGNAME;
        } else {
            return "";
        }
    }

    public static String getOverSeaOpNotePackageName() {
        // Same contract: the constant when it is installed, otherwise an empty string.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PackageNameProvider.HT_OP_NOTE_PKGNAME)) {
            return PackageNameProvider.HT_OP_NOTE_PKGNAME;
        } else {
            return "";
        }
    }

    public static String getOverSeaOpWifiPackageName() {
        // Same contract: the constant when it is installed, otherwise an empty string.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PackageNameProvider.HT_OP_WIFI_PKGNAME)) {
            return PackageNameProvider.HT_OP_WIFI_PKGNAME;
        } else {
            return "";
        }
    }

    public static String getOverSeaOpGalleryPackageName() {
        // Same contract: the constant when it is installed, otherwise an empty string.
        if (AppInfoUtil2.isPackageInstalled(AppContext.context, PackageNameProvider.HT_OP_GALLERY_PKGNAME)) {
            return PackageNameProvider.HT_OP_GALLERY_PKGNAME;
        } else {
            return "";
        }
    }
}
