package com.jalrovik.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The two names a web page may show for this phone: the name the user gave the device in the
 * system settings, and the market (sales) name of the model.
 */
public final class DeviceInfoHelper {

    /** Package name of the app hosting the account pages, cached by the first caller. */
    public static volatile String hostPackageName;

    /** Real screen height in pixels, cached by the first caller; 0 until then. */
    public static volatile int screenHeight;

    /** Real screen width in pixels, cached by the first caller; 0 until then. */
    public static volatile int screenWidth;

    /** The system property ro.product.name, cached by the first caller. */
    public static volatile String osProductName;

    /** The system property ro.build.version.ota, cached by the first caller. */
    public static volatile String osOtaVersion;

    private DeviceInfoHelper() {
    }

    /**
     * The device name set in the system settings ("About phone"); the model when none is set or
     * the setting cannot be read.
     */
    public static String getDeviceName(Context context) {
        String name = null;
        if (context != null) {
            try {
                name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            } catch (Exception ignored) {
                // the setting is not readable here; fall back to the model below
            }
        }
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /** The market name of the model, falling back to the model. */
    public static String getMarketName() {
        return com.jalrovik.io.FoldUtils.getDeviceName();
    }

    /** The hardware type of the device: "Pad", "Fold" or "Mobile". */
    public static String getHardwareType(Context context) {
        if (com.platform.account.base.utils.os.DeviceUtil.isPad()) {
            return "Pad";
        }
        return com.platform.account.base.utils.os.DeviceUtil.isFoldPhone() ? "Fold" : "Mobile";
    }

    /** The region the user chose in the system settings. */
    public static String getCountry() {
        return com.platform.account.base.utils.os.DeviceUtil.getCurRegion();
    }

    /** The factory region mark of the device, or "". */
    public static String getMaskRegion() {
        return com.platform.account.base.utils.os.DeviceUtil.getRegionMark();
    }

    /** The OS (ROM) version name, falling back to the Android release. */
    public static String getRomInfo() {
        return com.platform.account.base.utils.os.DeviceUtil.getOsVersion();
    }

    /** Whether the vendor OS declares the feature (for instance "oplus.hardware.type.tablet"). */
    public static boolean hasOplusFeature(String feature) {
        return com.oplus.content.OplusFeatureConfigManager.getInstance().hasFeature(feature);
    }

    /** The Accept-Language value: the language tag of the current locale. */
    public static String getDefaultLanguage() {
        return com.jalrovik.io.FoldUtils.getAcceptLanguage();
    }

    /** The OS version code of the vendor OS, 0 when the device does not report one. */
    public static int getOsVersionCode() {
        return com.oplus.os.OplusBuild.getOplusOSVERSION();
    }

    /** The version code of the hosting app, "" when it cannot be read. */
    public static String getHostVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            android.content.pm.PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
