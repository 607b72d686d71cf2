package com.jalrovik.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * What the requests and trace events report about the device: model and build, OS versions,
 * region and language, screen, memory, identifiers and network address. Values the platform
 * does not give out (identifiers without permission) come back empty.
 */
public final class FoldUtils {

    private static final String TAG = "FoldUtils";

    private FoldUtils() {
    }

    // ---------------------------------------------------------------------------------- build

    public static String getModel() {
        return com.jalrovik.io.FoldUtils.getModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName(Context context) {
        return com.jalrovik.io.FoldUtils.getDeviceName();
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /** The build's display id (the firmware version name). */
    public static String getRomBuildDisplay() {
        return Build.DISPLAY;
    }

    /** Firmware version name, as the Ext-System header reports it. */
    public static String getProductName() {
        return Build.DISPLAY;
    }

    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** The maker of the chipset (the hardware name). */
    public static String getCpuType() {
        return Build.HARDWARE;
    }

    public static String getOsVersionRelease() {
        return com.jalrovik.io.FoldUtils.getOsVersionRelease();
    }

    public static String getOsVersionSdk() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** Version name of the vendor OS. */
    public static String getColorOsVersion() {
        return com.jalrovik.io.FoldUtils.getColorOsVersion();
    }

    public static String getSystemVersion() {
        return getColorOsVersion();
    }

    /** The account server environment is a test (beta) one rather than release. */
    public static boolean isBetaEnv(Context context) {
        return AccountUrlManager.getEnv() != AccountUrlManager.ENV_RELEASE;
    }

    /** Version code of the calling app. */
    public static int getPackageId(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.w(TAG, "getPackageId: " + e.getMessage());
            return 0;
        }
    }

    // --------------------------------------------------------------------- region & language

    public static String getRegion() {
        return com.jalrovik.io.FoldUtils.getRegion();
    }

    public static String getDeviceRegion() {
        return com.jalrovik.io.FoldUtils.getDeviceRegion();
    }

    public static String getRegionCode() {
        return getRegion();
    }

    /** The region to use when the user has not chosen one. */
    public static String getDefaultRegion() {
        return getRegion();
    }

    /** The area the device is in now. */
    public static String getFoldInfo() {
        return com.jalrovik.io.FoldUtils.getCurrentArea();
    }

    /** The factory region mark of the device. */
    public static String getRegionMark() {
        return com.jalrovik.io.FoldUtils.getRegionMark();
    }

    public static String getRegionMask() {
        return getRegionMark();
    }

    /** The region the device was sold for (its factory region mark). */
    public static String getOfflineInfo() {
        return DeviceUtil.getRegionMark();
    }

    public static String getLanguage() {
        return com.jalrovik.io.FoldUtils.getLanguage();
    }

    public static String getLanguageTag() {
        return com.jalrovik.io.FoldUtils.getLanguageTag();
    }

    /** The language argument of web page URLs. */
    public static String getLocaleParam() {
        return com.jalrovik.io.FoldUtils.getUrlArgument();
    }

    /** The BCP 47 tag of the default locale, e.g. "zh-CN". */
    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    // ---------------------------------------------------------------------------- hardware

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Pixel size of the screen as "width*height". */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Diagonal of the screen in inches, one decimal. */
    public static String getDisplay() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return "";
        }
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    /** Total RAM in bytes. */
    public static long getRamSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Total size of the data partition in bytes. */
    public static long getRomSize(Context context) {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "getRomSize: " + e.getMessage());
            return 0L;
        }
    }

    // ------------------------------------------------------------------------- identifiers

    public static String getImei(Context context) {
        return com.jalrovik.io.FoldUtils.getImei(context);
    }

    /** The serial number, when the app may read it; otherwise empty. */
    public static String getSerialNumber() {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSerial() {
        return getSerialNumber();
    }

    /** The Wi-Fi MAC address the platform gives out (a fixed placeholder on current releases). */
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The first non-loopback IPv4 address of the device, or empty. */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        String ip = address.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Log.w(TAG, "getIp: " + e.getMessage());
        }
        return "";
    }
}
