/*
 * Supplies the package names of other apps, mostly through StringHelper lookups, and picks which
 * camera app to use on this device. getCameraPackageName tries three candidates in a fixed order
 * and takes the first one installed as a system app, or returns null if none qualifies.
 * getGalleryPackage picks a fixed name when its flag is true; otherwise it picks one of two
 * lookups based on the OS version code.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jalrovik.jg.StringHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * PackageNameUtil
 *
 */
public class PackageNameUtil {

    private static final String TAG = "PackageNameUtil";

    public static String getWxPkgName() {
        return StringHelper.getString("");
    }

    public static String getPenguinPkgName() {
        return StringHelper.getString("");
    }

    public static String getPenguinName() {
        return StringHelper.getString("");
    }


    public static String getWxName() {
        return StringHelper.getString("");
    }

    private static String getCamSimplePkgName() {
        return StringHelper.getString("");
    }

    private static String getCamOpPkgName() {
        return "com.oplus.camera";
    }

    private static String getCamOnePkgName() {
        return StringHelper.getString("");
    }

    public static String getGalleryPackage(boolean isOposRemoveGallery) {
        if (isOposRemoveGallery) {
            return "com.oneplus.gallery";
        } else {
            // Version codes up to 5 take the first lookup and later codes the second; a true flag
            // skips the version check entirely.
            return OSVersionUtil.getOSVersionCode() <= 5
                    ? StringHelper.getString("")
                    : StringHelper.getString("");
        }
    }

    public static String getRccPackage() {
        return StringHelper.getString("");
    }

    public static String getRccAction() {
        return StringHelper.getString("");
    }

    public static String getZenModePackage() {
        return StringHelper.getString("");
    }

    public static String getCameraPackageName(Context context) {
        // The first candidate that passes wins, even when several camera packages are installed.
        if (isCameraPackageExist(context, getCamOpPkgName())) {
            return getCamOpPkgName();
        } else {
            if (isCameraPackageExist(context, getCamOnePkgName())) {
                return getCamOnePkgName();
            } else if (isCameraPackageExist(context, getCamSimplePkgName())) {
                return getCamSimplePkgName();
            }
        }
        Logger2.warn(TAG, "getCameraPackageName return null");
        // Callers must handle null, which means none of the three candidates is an installed
        // system app.
        return null;
    }

    private static boolean isCameraPackageExist(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // An installed app that is not a system app fails this check, because the FLAG_SYSTEM
            // bit must be set.
            return info != null
                    && info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // this is logged at debug level and treated as absent.
            Logger2.debug(TAG, "isCameraPackageExist, " + packageName + " not exist!");
        }

        return false;
    }

    public static String getCloudServicePackageName() {
        return StringHelper.getString("");
    }
}
