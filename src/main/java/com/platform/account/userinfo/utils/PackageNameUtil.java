/*
 * Resolves the package names and action strings for other apps the user center hands off to:
 * camera, gallery, cloud service and the Rcc entries. Several of the values come from UCXor8Util
 * rather than from literals. getCameraPackageName tries three camera candidates in a fixed order
 * and returns the first one installed as a system app, or null if none is. isUninstall reads a
 * manifest meta-data flag. getGalleryPackage chooses by the isOffical flag and then by the OS
 * version code.
 */
package com.platform.account.userinfo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class PackageNameUtil {

    private static final String TAG = "PackageNameUtil";

    private static final String KEY_META_DATA_ACCOUNT_USERCENTER_FLAG = "accountUserCenterFlag";

    private static String getCamOnePkgName() {
        return UCXor8Util.encrypt("");
    }

    private static String getCamOpPkgName() {
        return "com.oplus.camera";
    }

    private static String getCamSimplePkgName() {
        return UCXor8Util.encrypt("");
    }

    public static String getCameraPackageName(Context context) {
        // The literal name is checked first, so it wins when several candidates are installed.
        // Each check queries PackageManager again.
        if (isCameraPackageExist(context, getCamOpPkgName())) {
            return getCamOpPkgName();
        }

        if (isCameraPackageExist(context, getCamOnePkgName())) {
            return getCamOnePkgName();
        }

        if (isCameraPackageExist(context, getCamSimplePkgName())) {
            return getCamSimplePkgName();
        }


        AccountLogUtil.i(TAG, "getCameraPackageName return null");
        return null;
    }

    public static String getCloudServicePackageName() {
        return UCXor8Util.encrypt("");
    }

    /**
     * 判断当前的相机包名是否存在（仅系统应用）
     */
    private static boolean isCameraPackageExist(Context context, String pkgName) {
        boolean exist = false;
        try {
            PackageManager manager = context.getPackageManager();
            // getPackageInfo throws for a package that is not installed; the catch turns that into
            // false and logs the name.
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            if (info != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // An installed app without FLAG_SYSTEM counts as absent, so a user-installed app
                // with a candidate's name is never returned.
                if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    exist = true;
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "isCameraPackageExist, " + pkgName + " not exist!");
        }
        return exist;
    }

    public static boolean isUninstall(Context context) {
        final String flagValue = PackageUtil.getMetaData(context, KEY_META_DATA_ACCOUNT_USERCENTER_FLAG);
        // Calling equalsIgnoreCase on the literal handles a missing value: null gives false, while
        // "TRUE" or "True" gives true.
        return "true".equalsIgnoreCase(flagValue);
    }

    public static String getGalleryPackage(boolean isOffical) {
        if (isOffical) {
            return "com.oneplus.gallery";
        } else if (OSVersionUtil.getOSVersionCode() <= 5) {
            return PackageConstant.HT_GALLERY3D_OLD_PKGNAME;
        } else {
            return UCXor8Util.getGallery3d();
        }
    }

    public static String getRccAction() {
        return UCXor8Util.encrypt("");
    }

    public static String getRccPackage() {
        return UCXor8Util.encrypt("");
    }
}
