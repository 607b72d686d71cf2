/*
 * Gathers device and region details for the cloud storage SDK: app version, region and region
 * mark, market name, ROM and OTA versions, language and a device ID. Region values are read
 * through SystemPropertiesGet and passed through formatRegion, which maps OC to CN. init fills the
 * shared static state that the other methods read. That state is a custom region mark that
 * overrides getOSRegionMark, plus a device ID or a callback that getDeviceId and
 * getEncryptDeviceIMEI use.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.cloud.sdk.cloudstorage.common.IDeviceIdCallback;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSdkOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CloudDeviceInfo {
    private static final String OS_AFTER_SALE_REGION = "ro.oppo.aftersale.region";
    private static final String OS_COUNTRY_REGION_EUEX = "EUEX";
    private static final String OS_COUNTRY_REGION_CN = "CN";
    private static final String OS_REGION = "persist.sys.oppo.region";
    private static final String OS_REGION_MARK = "ro.oppo.regionmark";
    private static final String OS_REGION_MARK_OPLUS = "ro.vendor.oplus.regionmark";
    private static final String OS_ROM_VERSION = "ro.build.version.opporom";
    private static final String OS_EXP_FEATURE_NAME = "oppo.version.exp";
    private static final String OS_PHONE_MARKET_NAME = "ro.oppo.market.name";
    private static final String OS_OTA_VERSION = "ro.build.version.ota";
    private static final String TAG = "Device";
    /**
     * Cached device ID, set by init or filled lazily from the callback the first time it is read
     * while empty.
     */
    private static String sDeviceId;
    private static IDeviceIdCallback sDeviceIdCallback;
    /**
     * Region mark from the SDK options; when it is non-empty, getOSRegionMark returns it without
     * reading any property.
     */
    private static String sCustomRegionMark;
    private static final String CLOUD_ENCRYPT_IMEI_PRE = "SHA-";

    /**
     * Maps OC to CN case-insensitively ("oc" gives "CN") and returns every other value, including
     * null, unchanged.
     */
    private static String formatRegion(String usrRegstr){

        if ("OC".equalsIgnoreCase (usrRegstr)) {
            return "CN";
        } else {
            return usrRegstr;
        }
    }

    public static String getAPPVersion(Context c){
        return Integer.toString (getAPPVersionCode (c));
    }

    /**
     * Returns -1 when the package is not found, so getAPPVersion then yields the string "-1".
     */
    private static int getAPPVersionCode(Context c){
        PackageManager pm = c.getPackageManager ();
        PackageInfo pi;
        int versionCode = -1;
        try{
            pi = pm.getPackageInfo (c.getPackageName (), 0);
            versionCode = pi.versionCode;
        } catch(PackageManager.NameNotFoundException pe){
            CloudStorageLogUtil.e(TAG, "getAPPVersionCode catch = " +pe );

        }
        return versionCode;
    }

    public static String getCurRegion(Context context){
        // Uses CN as the default when the region property is absent, then normalises the value
        // through formatRegion.
        String usrRegstr = SystemPropertiesGet.get (context,OS_REGION,OS_COUNTRY_REGION_CN);
        return formatRegion (usrRegstr);
    }

    public static String getDeviceId() {
        // The callback is asked only while the cached ID is null or empty, so a non-empty answer
        // is kept for all later calls.
        if (TextUtils.isEmpty(sDeviceId) && sDeviceIdCallback != null) {
            sDeviceId = sDeviceIdCallback.getDeviceId();
        }
        return sDeviceId;
    }

    public static String getDeviceMarketName(Context c){
        String useretail = SystemPropertiesGet.get (c,OS_PHONE_MARKET_NAME);
        // Falls back to Build.MODEL when the market-name property is empty.
        if (TextUtils.isEmpty (useretail)) {
            useretail = Build.MODEL;
        }
        return  useretail;
    }

    public static String getDeviceMarketNameByURLEncoder(Context c){
        String useretail = getDeviceMarketName (c);
        if (!TextUtils.isEmpty(useretail)) {
            try {
                // If UTF-8 is unsupported, the raw, unencoded name is returned.
                useretail = URLEncoder.encode (useretail, "UTF-8");
            } catch(UnsupportedEncodingException e){
                e.printStackTrace ();
            }
        }
        return useretail;
    }


    /**
     * 获取设备ID，EUEX 区域下返回带前缀的 SHA-256 摘要
     */
    public static String getEncryptDeviceIMEI(Context c) {
        String device_imei = getDeviceId();
        try {
            // Only the EUEX region mark hashes the ID, giving "SHA-" followed by the
            // ShaUtils.Sha256 result; every other region returns the ID as it is.
            if (CloudDeviceInfo.OS_COUNTRY_REGION_EUEX.equals(CloudDeviceInfo.getOSRegionMark(c))) {
                device_imei = ShaUtils.Sha256 (device_imei);
                if (!TextUtils.isEmpty(device_imei)){
                    device_imei = CLOUD_ENCRYPT_IMEI_PRE +  device_imei ;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            CloudStorageLogUtil.e(TAG, "getEncryptDeviceIMEI Exception = " + e);
        }

        // A null result becomes an empty string, so callers never receive null.
        return device_imei==null?"":device_imei;
    }

    public static String getLanguage(){
        Locale defaultLocale = Locale.getDefault ();
        return defaultLocale.getLanguage ();
    }

    public static String getOSRegionMark(Context context){
        String realRegionMark;
        String defaultRegionMark = "CN";
        if (!TextUtils.isEmpty(sCustomRegionMark)) {
            return formatRegion(sCustomRegionMark);
        }

        // When the export feature is present, the default becomes empty, so an unset property can
        // fall through all three keys and end empty; otherwise each lookup defaults to CN.
        if (isExp(context)) {
            defaultRegionMark = "";
        }
        // Tries the newer region-mark key first, then the older one, then the after-sale region,
        // and stops at the first non-empty value.
        realRegionMark = SystemPropertiesGet.get(context, OS_REGION_MARK_OPLUS, defaultRegionMark);
        if (TextUtils.isEmpty(realRegionMark)) {
            realRegionMark = SystemPropertiesGet.get(context, OS_REGION_MARK, defaultRegionMark);
            if (TextUtils.isEmpty(realRegionMark)) {
                realRegionMark = SystemPropertiesGet.get(context,OS_AFTER_SALE_REGION, defaultRegionMark);
            }
        }
        return formatRegion(realRegionMark);
    }

    public static String getOSVersion (Context context) {
        String versionName = SystemPropertiesGet.get(context,OS_ROM_VERSION);
        if (TextUtils.isEmpty(versionName)) {
            // V1.0.0 is the fallback when the ROM version property is empty.
            versionName = "V1.0.0";
        }
        return versionName;
    }

    public static String getOtaVersion(Context context) {
        String otaVersion = SystemPropertiesGet.get(context, OS_OTA_VERSION);
        return otaVersion;
    }

    /**
     * Replaces all three static values on each call instead of merging them with earlier ones.
     */
    public static void init(@NonNull OCloudSdkOptions options) {
        sCustomRegionMark = options.getRegionMark();
        sDeviceId = options.getDeviceId();
        sDeviceIdCallback = options.getDeviceIdCallback();
    }

    public static boolean isExp(Context c){
        // A null context counts as not export, so getOSRegionMark keeps CN as its default.
        if (null == c) {
            return false;
        }
        PackageManager pm = c.getPackageManager ();
        return pm.hasSystemFeature (OS_EXP_FEATURE_NAME);
    }

}
