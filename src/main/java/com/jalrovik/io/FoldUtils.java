package com.jalrovik.io;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.usercenter.account.util.DeviceInfoUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * Device and locale facts the account screens send to the server or put into URLs: region,
 * language, model, OS version, fold state, identifiers and the network in use.
 */
public final class FoldUtils {
    private static final String TAG = "FoldUtils";
    private static final String DEFAULT_AREA = "CN";

    /** One trace id for the whole process, so that the page and button reports can be joined. */
    private static final String TRACE_ID = UUID.randomUUID().toString().replace("-", "");

    private FoldUtils() {
    }

    private static Context appContext() {
        return AppContext.context;
    }

    // ------------------------------------------------------------------------------------------
    // region

    /** The region chosen in system settings, e.g. "CN", "MY". */
    public static String getRegion() {
        return DeviceUtil.getCurRegion();
    }

    /** Same as {@link #getRegion()}: the region the device is used in. */
    public static String getDeviceRegion() {
        return getRegion();
    }

    /** Same as {@link #getRegion()}: the area the phone number field starts with. */
    public static String getCurrentArea() {
        return getRegion();
    }

    /** The area used when none is asked for: the mainland area. */
    public static String defaultArea() {
        return DEFAULT_AREA;
    }

    /** The factory region mark of the device, or "". */
    public static String getRegionMark() {
        return DeviceUtil.getRegionMark();
    }

    /** The country of the default locale, e.g. "CN". */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    // ------------------------------------------------------------------------------------------
    // language

    /** Language of the default locale, e.g. "zh". */
    public static String getLanguage() {
        return DeviceUtil.getLanguage();
    }

    /** BCP 47 tag of the current locale, e.g. "zh-CN". */
    public static String getLanguageTag() {
        return DeviceUtil.getLanguageTag(appContext());
    }

    /** The accept-language header value: the current language tag. */
    public static String getAcceptLanguage() {
        return getLanguageTag();
    }

    /** The argument that the agreement and feedback URL formats are filled with: the language tag. */
    public static String getUrlArgument() {
        return getLanguageTag();
    }

    /** Same as {@link #getUrlArgument()}. */
    public static String getParam() {
        return getUrlArgument();
    }

    /** Same as {@link #getUrlArgument()}. */
    public static String getFoldParam() {
        return getUrlArgument();
    }

    // ------------------------------------------------------------------------------------------
    // device

    public static String getModel() {
        return Build.MODEL;
    }

    /** The market name of the device, falling back to the model. */
    public static String getDeviceName() {
        String name = CloudDeviceInfoUtil.getDeviceName();
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static String getOsVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /** The OS (ROM) version name, e.g. "V13.0". */
    public static String getColorOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static boolean isFoldScreen() {
        return DeviceUtil.isFoldPhone();
    }

    /** The system folding mode ("1" unfolded, "0" folded, "" when the device does not fold). */
    public static String getFoldStatus(Context context) {
        return DeviceUtil.getFoldMode(context != null ? context : appContext());
    }

    /** The folding mode of this device, see {@link #getFoldStatus(Context)}. */
    public static String getFoldState() {
        return getFoldStatus(appContext());
    }

    public static String getImei(Context context) {
        return DeviceInfoUtil.getImei(context);
    }

    /** The device identifier the account code reports (the IMEI, or the cached client id). */
    public static String getDeviceId(Context context) {
        String id = context == null ? null : DeviceInfoUtil.getImei(context);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceId(appContext());
    }

    public static String getTraceId() {
        return TRACE_ID;
    }

    // ------------------------------------------------------------------------------------------
    // app

    /** The id of the app: its package name. */
    public static String getAppId(Context context) {
        Context ctx = context != null ? context : appContext();
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** The version name of the app, or "" when it cannot be read. */
    public static String getAppVersion() {
        Context ctx = appContext();
        if (ctx == null) {
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Log.e(TAG, "getAppVersion error: " + e.getMessage());
            return "";
        }
    }

    // ------------------------------------------------------------------------------------------
    // network

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE" for the active network. */
    public static String getNetworkName(Context context) {
        Context ctx = context != null ? context : appContext();
        if (ctx == null) {
            return "NONE";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "NONE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            return "OTHER";
        } catch (Exception e) {
            Log.e(TAG, "getNetworkName error: " + e.getMessage());
            return "NONE";
        }
    }

    /** The operator code (MCC+MNC) of the SIM, or "". */
    public static String getOperators(Context context) {
        Context ctx = context != null ? context : appContext();
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            Log.e(TAG, "getOperators error: " + e.getMessage());
            return "";
        }
    }

    // ------------------------------------------------------------------------------------------
    // headers

    /**
     * Makes a value safe for an HTTP header: characters outside printable ASCII (which OkHttp
     * rejects) are written as \\uXXXX escapes; tabs are kept.
     */
    public static String formatHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = null;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            boolean ok = c == '\t' || (c >= 0x20 && c < 0x7f);
            if (!ok && sb == null) {
                sb = new StringBuilder(value.length() + 16);
                sb.append(value, 0, i);
            }
            if (sb != null) {
                if (ok) {
                    sb.append(c);
                } else {
                    sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                }
            }
        }
        return sb == null ? value : sb.toString();
    }
}
