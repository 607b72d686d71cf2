/*
 * Supplies strings for the account module by running literals through a byte-wise XOR with a fixed
 * key of 8, and picks among them based on OS version, the host package flavor, whether a package
 * is installed, or the running app's package name. Because XOR with the same key undoes itself,
 * `encrypt` both encodes and decodes. A few results are computed once when the class loads and
 * reused by the version-dependent getters, while every other getter recomputes its value on each
 * call. Cloud helpers read the version code of `PackageConstant.HT_CLOUD_PKGNAME` and treat 101 or
 * higher as the new cloud app, returning null below that.
 */
package com.platform.account.base.utils.security;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Stateless holder of static helpers; the only state is the cached static fields, which are set
 * during class initialization.
 */
public class UCXor8Util {
    /**
     * Key applied to every byte in `encrypt`, after a cast to byte; changing it changes every
     * value this class produces.
     */
    public static final int XOR_ENCRYPT_K = 8;

    /*
     * 系统类名、方法名及属性名，类加载时解码一次
     */
    private static final String CLASS_NAME_COLOR_SYS_BUILD_ON_RED = encrypt("");
    /**
     * Filled once at class load and returned by `clazzColorSysBuild`, `methodColorSysVersion` and
     * `regionMarkGreenSystemName` on the matching OS versions, so those calls skip re-running
     * `encrypt`.
     */
    private static final String METHOD_NAME_GET_OS_VERSION_ON_RED = encrypt("");
    private static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_RED = encrypt("");
    private static final String PROPERTY_SYSTEM_REGION_MARK_12_1 = encrypt("");

    public static String buildOtaVersionSystemName() {
        return encrypt("");
    }

    /**
     * On OS versions where `hasR()` is true this returns the value cached at class load; on other
     * versions it computes a value on each call.
     */
    public static String clazzColorSysBuild() {
        if (OSVersionUtil.hasR()) {
            return CLASS_NAME_COLOR_SYS_BUILD_ON_RED;
        }
        return encrypt("");
    }

    /**
     * 异或加密算法,异或后产生乱码<br/>
     * 异或一次就加密，异或两次就解密
     *
     * @return xor8异或后的结果
     */
    public static String encrypt(String arg) {
        // Null or empty input returns a fresh empty string, so `getBytes` is never called on null
        // and the method never returns null.
        if (TextUtils.isEmpty(arg)) {
            return "";
        }
        byte[] bytes = arg.getBytes();
        byte key = (byte) UCXor8Util.XOR_ENCRYPT_K;
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is flipped in place, for example 'a' (0x61) ^ 0x08 = 0x69 ('i'), and 0x69
            // ^ 0x08 gives back 0x61.
            bytes[i] ^= key;
        }

        return new String(bytes);
    }

    public static String expPropertySystemNameXor8() {
        return encrypt("");
    }

    public static String getAccountLogin() {
        // Only a host of the green flavor gets the XOR-derived value; other hosts get their
        // literal returned without any XOR.
        if (AppInfoUtil.isHostPkgGreenFlavor()) {
            return encrypt("");
        }
        return ("");
    }

    public static String getAccountLogout() {
        if (AppInfoUtil.isHostPkgGreenFlavor()) {
            return encrypt("");
        }
        return ("");
    }

    public static String getAescoderKey() {
        return (encrypt(""));
    }

    public static String getAtionFirstin() {
        return (encrypt(""));
    }

    public static String getAtionVipLogin() {
        return (encrypt(""));
    }

    public static String getAuthority() {
        // Compares the package name from `getUCPackageName` with the running app's package.
        // `encrypt` never returns null, so calling `equals` on its result cannot throw.
        if (getUCPackageName().equals(AppInfoUtil.getPackageName(getContext()))) {
            return (encrypt(""));
        }
        return ("");
    }

    public static String getAvatarChange() {
        return (encrypt(""));
    }

    public static String getAvatarData() {
        return (encrypt(""));
    }

    public static String getBindInfo() {
        return (encrypt(""));
    }

    public static String getBrandExpRed() {
        return (encrypt(""));
    }

    public static String getBrandGreen() {
        return (encrypt(""));
    }

    public static String getBrandGreenUppercase() {
        return (encrypt(""));
    }

    public static String getBrandOrange() {
        return (encrypt(""));
    }

    public static String getBrandOrangeUppercase() {
        return (encrypt(""));
    }

    public static String getBrandRed() {
        return (encrypt(""));
    }

    public static String getBrandRedUppercase() {
        return (encrypt(""));
    }

    public static String getBrickMode() {
        return (encrypt(""));
    }

    public static String getBroadcastBootGuide() {
        return (encrypt(""));
    }

    public static String getBrowserPackage() {
        return (encrypt(""));
    }

    public static String getCleanData() {
        // If the named package is installed, the literal is returned as is; otherwise the
        // XOR-derived value is returned. The cloud and guide getters below follow the same
        // pattern.
        if (AppInfoUtil.hasAPK(getContext(), ""))
        {
            return ("");
        }
        return (encrypt(""));
    }

    public static String getCloudAppName(Context context) {
        // Returns the display name of the cloud package only when its version code is at least
        // 101; callers must handle null.
        if (isNewCloudVersion(context)) {
            return AppInfoUtil.getAppName(context, PackageConstant.HT_CLOUD_PKGNAME);
        }

        return null;
    }

    public static String getCloudPackage() {
        if (AppInfoUtil.hasAPK(getContext(), ""))
        {
            return ("");
        }
        return (encrypt(""));
    }

    public static String getCloudStorageSetting() {
        if (AppInfoUtil.hasAPK(getContext(), ""))
        {
            return ("");
        }
        return (encrypt(""));
    }

    public static String getCloudStorageUp() {
        if (AppInfoUtil.hasAPK(getContext(), ""))
        {
            return ("");
        }
        return (encrypt(""));
    }

    public static int getCloudVersion(Context context) {
        // Version code of the cloud package as reported by `AppInfoUtil`; `isNewCloudVersion`
        // compares it with 101.
        return AppInfoUtil.getVersionCode(context, PackageConstant.HT_CLOUD_PKGNAME);
    }

    public static String getColorSysName() {
        return (encrypt(""));
    }

    public static String getComponentSafe() {
        return (encrypt(""));
    }

    /**
     * Application context taken from the `BizAgent` singleton. Every package check here depends on
     * it, so `BizAgent` must hold an app context before those methods run.
     */
    private static Context getContext() {
        return BizAgent.getInstance().getAppContext().getApplicationContext();
    }

    public static String getCreditsHistory() {
        return (encrypt(""));
    }

    public static String getExpSystemFeatureNameXor8() {
        return (encrypt(""));
    }

    public static String getExsitePackage(String defaultPackage, String encrytPackage) {
        // Returns whichever argument is usable without transforming it: `encrytPackage` if that
        // package exists on the device, otherwise `defaultPackage`.
        if (AppInfoUtil.isExistPackage(getContext(), encrytPackage)) {
            return (encrytPackage);
        } else {
            return (defaultPackage);
        }
    }

    public static String getExtraThirdpartRegisterXor8() {
        return (encrypt(""));
    }

    public static String getFindMyPhone() {
        return (encrypt(""));
    }

    public static String getFormatCloudStr(Context context, int resId) {
        String cloudAppName = getCloudAppName(context);
        // Formats resource `resId` with the cloud app name as its argument. It returns null both
        // when the cloud version is below 101 and when the name is empty.
        if (!TextUtils.isEmpty(cloudAppName)) {
            return context.getString(resId, cloudAppName);
        }
        return null;
    }

    public static String getForums() {
        return (encrypt(""));
    }

    public static String getFunctionNavigation() {
        return (encrypt(""));
    }

    public static String getGallery3d() {
        return (encrypt(""));
    }

    public static String getGuideOperate() {
        if (AppInfoUtil.hasAPK(getContext(), ""))
        {
            return ("");
        }
        return (encrypt(""));
    }

    public static String getIntentAccountLogin() {
        return (encrypt(""));
    }

    public static String getIntentAccountLogout() {
        return (encrypt(""));
    }

    public static String getIntentModifyName() {
        return (encrypt(""));
    }

    public static String getInternational() {
        return encrypt("");
    }

    public static String getLoginData() {
        return (encrypt(""));
    }

    public static String getMall() {
        return (encrypt(""));
    }

    public static String getMemberShip() {
        return (encrypt(""));
    }

    public static String getModifyAccountName() {
        return encrypt("");
    }

    public static String getModifyFullName() {
        return (encrypt(""));
    }

    public static String getModifyName() {
        return (encrypt(""));
    }

    public static String getOpSoundRecorder() {
        return (encrypt(""));
    }

    public static String getOpenDescriptorRepair() {
        return (encrypt(""));
    }

    public static String getPkgnameOPlusXor8() {
        return (encrypt(""));
    }

    public static String getPkgnameOpHtXor8() {
        return (encrypt(""));
    }

    public static String getPkgnameUcHtXor8() {
        return (encrypt(""));
    }

    public static String getPkgnameUcPlusXor8() {
        return (encrypt(""));
    }

    public static String getPropertyDoublesimPreferenceXor8() {
        return (encrypt(""));
    }

    public static String getPropertyFeatureRedXor8() {
        return (encrypt(""));
    }

    public static String getPropertySpecialversionSellmodeXor8() {
        return (encrypt(""));
    }

    public static String getProviderHomeKeyXor8() {
        return (encrypt(""));
    }

    public static String getQuery() {
        return (encrypt(""));
    }

    public static String getReceiverLoginRemind() {
        return (encrypt(""));
    }

    public static String getRequestBindMessengerKey() {
        return (encrypt(""));
    }

    public static String getSecurityOperateSuccess() {
        return (encrypt(""));
    }

    public static String getSoundRecorder() {
        return (encrypt(""));
    }

    public static String getStore() {
        return (encrypt(""));
    }

    public static String getUCPackageName() {
        return encrypt("");
    }

    public static String getUcWebGlipayRepair() {
        return (encrypt(""));
    }

    public static String getUrlConn1Generate204Xor8() {
        return (encrypt(""));
    }

    public static String getUrlConn2Generate204Xor8() {
        return (encrypt(""));
    }

    public static String getWalletPackage() {
        return (encrypt(""));
    }

    public static boolean isBrandGreen(String brand) {
        // The comparison ignores case, and a null `brand` gives false rather than an exception.
        // The same holds for the orange and red checks.
        return (encrypt("")).equalsIgnoreCase(brand);
    }

    public static boolean isBrandOrange(String brand) {
        return (encrypt("")).equalsIgnoreCase(brand);
    }

    public static boolean isBrandRed(String brand) {
        return (encrypt("")).equalsIgnoreCase(brand);
    }

    public static boolean isNewCloudVersion(Context context) {
        int v = getCloudVersion(context);
        // The threshold is inclusive: a version code of 100 gives false and 101 gives true.
        return v >= 101;
    }

    public static String methodColorSysVersion() {
        // Follows the same version split as `clazzColorSysBuild`, returning the cached field when
        // `hasR()` is true.
        if (OSVersionUtil.hasR()) {
            return METHOD_NAME_GET_OS_VERSION_ON_RED;
        }
        return encrypt("");
    }

    public static String productNameSystemName() {
        return (encrypt(""));
    }

    public static String regionMarkGreenOldSystemName() {
        return (encrypt(""));
    }

    public static String regionMarkGreenSystemName() {
        // The checks run in order, so a version code of 24 or more returns the 12_1 value even
        // when `hasR()` is also true. A code of 23 with `hasR()` true returns the red value, and
        // anything else computes a fresh value.
        if (OSVersionUtil.getOSVersionCode() >= 24) {
            return PROPERTY_SYSTEM_REGION_MARK_12_1;
        } else if (OSVersionUtil.hasR()) {
            return PROPERTY_SYSTEM_REGION_MARK_GREEN_RED;
        } else {
            return encrypt("");
        }
    }

    /**
     * This and the remaining property-name getters have no version branch and recompute through
     * `encrypt` on every call, unlike the cached fields.
     */
    public static String regionOPlusPropertySystemName() {
        return (encrypt(""));
    }

    public static String regionPropertySystemName() {
        return (encrypt(""));
    }

    public static String romVersionPropertyOPlusSystemName() {
        return (encrypt(""));
    }

    public static String romVersionPropertySystemName() {
        return (encrypt(""));
    }

}
