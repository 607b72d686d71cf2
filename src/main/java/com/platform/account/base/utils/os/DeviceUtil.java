package com.platform.account.base.utils.os;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.basic.utils.system.SystemPropertyUtils;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.security.UCXor8Util;

import java.util.Locale;

/**
 * Device facts the account code branches on: export or domestic build, region, brand, screen
 * type and fold state, language, and a few system identifiers. System property and feature names
 * come from UCXor8Util, which keeps them encoded.
 */
public final class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final String REGION_CN = "CN";
    private static final String REGION_EUEX = "EUEX";
    private static final String FOLD_MODE_KEY = "oplus_system_folding_mode";
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private static volatile Boolean sIsExp;
    private static String sWifiSsid = "";
    private static long sLastSsidTime;

    private DeviceUtil() {
    }

    private static Context appContext() {
        return BizAgent.getInstance().getAppContext();
    }

    private static String getProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = SystemPropertyUtils.get(key, "");
        return value == null ? "" : value.trim();
    }

    private static boolean hasFeature(Context context, String feature) {
        if (context == null || TextUtils.isEmpty(feature)) {
            return false;
        }
        try {
            return context.getPackageManager().hasSystemFeature(feature);
        } catch (Exception e) {
            Log.e(TAG, "hasSystemFeature error: " + e.getMessage());
            return false;
        }
    }

    /**
     * True on an export (overseas) build: the export system feature is present, or the export
     * property is set, or the device region mark is set and is not CN. Cached after the first
     * answer.
     */
    public static boolean isExp() {
        Boolean cached = sIsExp;
        if (cached != null) {
            return cached;
        }
        boolean exp = hasFeature(appContext(), UCXor8Util.getExpSystemFeatureNameXor8())
                || "true".equalsIgnoreCase(getProperty(UCXor8Util.expPropertySystemNameXor8()));
        if (!exp) {
            String mark = getRegionMark();
            exp = !TextUtils.isEmpty(mark) && !REGION_CN.equalsIgnoreCase(mark);
        }
        sIsExp = exp;
        return exp;
    }

    /** The factory region mark of the device (the green property, then the OPlus one), or "". */
    public static String getRegionMark() {
        String mark = getProperty(UCXor8Util.regionMarkGreenSystemName());
        if (TextUtils.isEmpty(mark)) {
            mark = getProperty(UCXor8Util.regionMarkGreenOldSystemName());
        }
        if (TextUtils.isEmpty(mark)) {
            mark = getProperty("ro.vendor.oplus.regionmark");
        }
        if (TextUtils.isEmpty(mark)) {
            mark = getProperty("ro.oppo.regionmark");
        }
        return mark;
    }

    /**
     * The region the user chose in system settings; falls back to CN on a domestic build and to
     * the locale country otherwise.
     */
    public static String getCurRegion() {
        String region = getProperty(UCXor8Util.regionOPlusPropertySystemName());
        if (TextUtils.isEmpty(region)) {
            region = getProperty(UCXor8Util.regionPropertySystemName());
        }
        if (TextUtils.isEmpty(region)) {
            region = getProperty("persist.sys.oplus.region");
        }
        if (TextUtils.isEmpty(region)) {
            region = getProperty("persist.sys.oppo.region");
        }
        if (TextUtils.isEmpty(region)) {
            region = isExp() ? Locale.getDefault().getCountry() : REGION_CN;
        }
        // "OC" is the old code of mainland China
        if ("OC".equalsIgnoreCase(region)) {
            region = REGION_CN;
        }
        return region.toUpperCase(Locale.US);
    }

    /** True for a device sold in the European economic area (region mark EUEX). */
    public static boolean isEU() {
        return REGION_EUEX.equalsIgnoreCase(getRegionMark());
    }

    /** True for a tablet: the smallest screen width is at least 600dp. */
    public static boolean isPad() {
        Context context = appContext();
        Configuration configuration = context != null
                ? context.getResources().getConfiguration()
                : Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /** True for a foldable phone: the system keeps a folding mode for it. */
    public static boolean isFoldPhone() {
        Context context = appContext();
        return context != null && !isPad() && !TextUtils.isEmpty(getFoldMode(context));
    }

    /** The system folding mode ("1" unfolded, "0" folded), or "" when the device does not fold. */
    public static String getFoldMode(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String mode = Settings.Global.getString(context.getContentResolver(), FOLD_MODE_KEY);
            return mode == null ? "" : mode;
        } catch (Exception e) {
            Log.e(TAG, "getFoldMode error: " + e.getMessage());
            return "";
        }
    }

    public static boolean isRed(Context context) {
        return UCXor8Util.isBrandRed(Build.BRAND)
                || hasFeature(context, UCXor8Util.getPropertyFeatureRedXor8());
    }

    public static boolean isOrange() {
        return UCXor8Util.isBrandOrange(Build.BRAND);
    }

    /** True when the shop demo (sell) mode of the device is switched on. */
    public static boolean getSellMode() {
        String value = getProperty(UCXor8Util.getPropertySpecialversionSellmodeXor8());
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static boolean isGrantTelephone(Context context) {
        return context != null
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The device IMEI when the app may read it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getOSIMEI(Context context) {
        if (!isGrantTelephone(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Log.e(TAG, "getOSIMEI error: " + e.getMessage());
            return "";
        }
    }

    /** The OS version name, e.g. "V13.0"; falls back to the Android release. */
    public static String getOsVersion() {
        String version = getProperty(UCXor8Util.romVersionPropertyOPlusSystemName());
        if (TextUtils.isEmpty(version)) {
            version = getProperty(UCXor8Util.romVersionPropertySystemName());
        }
        return TextUtils.isEmpty(version) ? Build.VERSION.RELEASE : version;
    }

    public static String getRomBuildOtaVersion() {
        String ota = getProperty(UCXor8Util.buildOtaVersionSystemName());
        return TextUtils.isEmpty(ota) ? Build.DISPLAY : ota;
    }

    /**
     * The SSID of the connected Wi-Fi without its quotes. It is read from the system only when
     * the CTA privacy consent is given, and at most once every 3 s; otherwise the last value is
     * returned.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getWifiSSID(boolean ctaEnable) {
        if (!ctaEnable) {
            return sWifiSsid;
        }
        long now = System.currentTimeMillis();
        if (now - sLastSsidTime <= 3000) {
            return sWifiSsid;
        }
        sLastSsidTime = now;
        try {
            WifiManager wm = (WifiManager) appContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            sWifiSsid = ssid == null ? "" : ssid;
        } catch (Exception e) {
            Log.e(TAG, "getWifiSSID error: " + e.getMessage());
        }
        return sWifiSsid;
    }

    /** Language of the default locale, e.g. "zh". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** BCP 47 tag of the context's current locale, e.g. "zh-CN". */
    public static String getLanguageTag(Context context) {
        Locale locale = null;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (!configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toLanguageTag();
    }
}
