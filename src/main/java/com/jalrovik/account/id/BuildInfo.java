package com.jalrovik.account.id;

import android.os.Build;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Versions of the platform and of the device's OS (ColorOS/OPlus version code, 0 when the device
 * has none), and the checks derived from them.
 */
public final class BuildInfo {

    /** The gallery of the old OS versions (version code 5 and below); kept encoded. */
    public static final String GALLERY_PACKAGE_1 = PackageConstant.HT_GALLERY3D_OLD_PKGNAME;

    private static volatile Integer sOsVersion;

    private BuildInfo() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** PendingIntent.FLAG_IMMUTABLE exists from Android M on (and is required from S on). */
    public static boolean needsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The "navigation_mode" secure setting exists from Android Q on. */
    public static boolean isNavigationModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Apps see only their own files in shared storage from Android Q on. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Disabled packages can be looked up (MATCH_DISABLED_COMPONENTS) from Android N on. */
    public static boolean supportsDisabledApps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The OS draws a transparent navigation bar over app content from Android Q on. */
    public static boolean isSupportedOsVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** OS version code of the device; read once and kept until {@link #refresh()}. */
    public static int getOsVersion() {
        Integer version = sOsVersion;
        if (version == null) {
            version = OSVersionUtil.getOSVersionCode();
            sOsVersion = version;
        }
        return version;
    }

    public static int getVersionLevel() {
        return getOsVersion();
    }

    public static int getRomVersion() {
        return getOsVersion();
    }

    /** The device runs the vendor OS (it reports an OS version code). */
    public static boolean isSupportedRom() {
        return getOsVersion() > 0;
    }

    /** Drops the cached OS version so that the next call reads it again. */
    public static void refresh() {
        sOsVersion = null;
    }

    public static boolean isOverseas() {
        return DeviceUtil.isExp();
    }

    public static String getBuildId() {
        return Build.ID;
    }
}
