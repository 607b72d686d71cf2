/*
 * Finds the installed package that provides recovery by probing a fixed candidate list through
 * PackageManager, and reads a package's version code. getUcPackage walks PKG_ARRAY in order and
 * skips packages that are not installed. For the three PKGNAME_ constants it also skips any
 * package whose manifest meta-data sets is_empty to true. The first candidate left is returned.
 * The brand checks compare a brand string case-insensitively against fixed values.
 */
package com.platform.account.mbaforceenabled;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

public class RecoveryUtil {

    private static final String TAG = RecoveryUtil.class.getSimpleName();

    /**
     * These three constants are the only entries whose is_empty flag is read; getUcPackage matches
     * them with equals.
     */
    public static final String PKGNAME_O_PLUS = encrypt("");
    public static final String PKGNAME_UC_HT = encrypt("");
    public static final String PKGNAME_UC_PLUS = encrypt("");

    /**
     * 候选包名，按顺序检测；后三个包需检查 is_empty 标签。
     */
    private static final String[] PKG_ARRAY = {
            encrypt(""),
            "com.oplus.member",
            "com.heytap.member",
            "com.oneplus.member",
            PKGNAME_O_PLUS,
            PKGNAME_UC_HT,
            PKGNAME_UC_PLUS
    };


    /**
     * 擦除M标识
     */
    private static final String META_DATA_EMPTY = "is_empty";

    /**
     * 每个字节与 8 异或
     */
    private static String encrypt(String string) {
        int k = 8;
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // Bytes go out and back through the platform default charset. ASCII bytes stay below 0x80,
        // so 'a' (0x61) becomes 'i' (0x69) and a second pass restores it.
        byte[] bytes = string.getBytes();
        for (int i = 0, length = bytes.length; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ k);
        }
        String s = new String(bytes);
        return s;
    }

    /**
     * 获取M包名，为了能更改meta标签，存在特殊情况(is_empty)，所以采用配置包名对照系统包名的方式替代系统产品
     *
     * @param context
     */
    public static String getUcPackage(Context context) {
        // Returns an empty string, never null, when there is no PackageManager or when no
        // candidate qualifies.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.w(TAG, "packageManager is ge null");
            return "";
        }

        for (String key : PKG_ARRAY) {
            boolean isPkgExist = isExistPackage(packageManager, key);
            if (!isPkgExist) {
                //包不存在
                continue;
            }
            boolean isEmpty = false;
            // Installed candidates other than these three are returned at once, with no meta-data
            // lookup.
            boolean isChange = key.equals(PKGNAME_O_PLUS) || key.equals(PKGNAME_UC_HT) || key.equals(PKGNAME_UC_PLUS);
            //存在
            if (isChange){
                Bundle bundle = getMetaDataBundle(context, key);
                // A null bundle, from absent meta-data or a failed lookup, leaves isEmpty false,
                // so the package is accepted.
                if (bundle != null){
                    isEmpty = bundle.getBoolean(META_DATA_EMPTY, false);
                }
            }
            if (isEmpty){
                //包内存在is_empty的标签，但说明已被擦除M，直接跳过
                continue;
            }
            return key;
        }

        return  "";
    }

    private static boolean isExistPackage(@NonNull PackageManager packageManager, String packageName) {
        // Any exception, not only NameNotFoundException, counts as not installed.
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    private static Bundle getMetaDataBundle(Context mContext, String packageName) {
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ApkInfoHelper", "getMetaData = " + e);
        }
        return null;
    }

    /**
     * Returns 0 when the package is missing or the lookup throws, so 0 also means not found. It
     * reads the int versionCode field.
     */
    public static int getVersionCode(Context context, String createUcToken) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(createUcToken, 0).versionCode;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return versionCode;
    }


    /**
     * equalsIgnoreCase returns false for a null argument, so each brand check is false for null
     * rather than throwing.
     */
    public static boolean isBrandGreen(String mTargetBrand) {
        return encrypt("").equalsIgnoreCase(mTargetBrand);
    }

    public static boolean isBrandOrange(String mTargetBrand) {
        return encrypt("").equalsIgnoreCase(mTargetBrand);
    }

    public static boolean isBrandRed(String mTargetBrand) {
        return encrypt("").equalsIgnoreCase(mTargetBrand);
    }
}
