/*
 * Gathers device, OS build and host-app details, mostly from Build constants, PackageManager data
 * and system properties read through a reflective static-method helper. Most getters cache their
 * answer in a static String field and treat an empty value as not yet loaded, so a lookup that
 * returns nothing is tried again on the next call. The region getter tries an ordered chain of
 * system properties before falling back to the configured locale's country. The device id is read
 * from, or created and written back to, storage picked by Android version, under double-checked
 * locking on the class.
 */
package com.heytap.cloudkit.libcommon.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account5.AccountNetUtils;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.settings.provider.ProviderUris;
import com.jalrovik.shield.CloudShieldUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 机型信息工具类
 * 一些 API 通过反射 android.os.SystemProperties 获取
 */
@Keep
public class CloudDeviceInfoUtil {
    private static final String TAG = CloudDeviceInfoUtil.class.getSimpleName();
    /**
     * Process-wide device id; volatile so the unlocked null check in getDeviceId sees a fully set
     * value written by another thread.
     */
    private static volatile String deviceIdRecord = null;
    /**
     * Storage key for the device id, used on both the read and write paths, so changing it makes
     * existing installs generate a new id.
     */
    public static final String KEY_CK_HEADER_DEVICE_ID = "key_server_request_header_device_id";

    /**
     * Lazy caches; an empty string means not loaded yet, which is why an empty result is never
     * kept.
     */
    private static String APP_VERSION_NAME = "";
    private static String APP_VERSION_CODE = "";
    private static String APP_PACKAGE_NAME = "";
    private static String APP_NAME = "";
    private static String ROM_DISPLAY_ID = "";
    private static String ROM_DISPLAY_OTA = "";
    private static String OS_OTA_VERSION = "";
    private static String OS_ROM_VERSION = "";
    public static final String CLOUD_PACKAGE_NAME = "com.heytap.cloud";
    public static final String CONTRY_CODE_CN = "cn";
    /**
     * Region code that getDeviceRegionMark rewrites to CONTRY_CODE_CN.
     */
    private static final String CONTRY_CODE_OC = "OC";

    private static String REGION = "";
    private static String DEVICE_NAME = "";
    /**
     * Class name passed to the reflective invoker; its static get is called with either one key or
     * a key plus default.
     */
    public static final String PHONE_SYSTEM_PROPERTIES = "android.os.SystemProperties";


    /**
     * @return 云空间版本
     */
    public static String getCloudKitVersionName() {
        return "2.8.6";
    }

    /**
     * @return 调用集成app的 versionName
     */
    public static String getIntegrationAppVersionName(Context context) {
        // Cache hit only when non-empty, so a failed lookup below (which leaves the field empty)
        // is retried next time.
        if (!TextUtils.isEmpty(APP_VERSION_NAME)) {
            return APP_VERSION_NAME;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            APP_VERSION_NAME = String.valueOf(packageInfo.versionName);
            return APP_VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only on NameNotFoundException; nothing is cached, so the next call queries
        // PackageManager again.
        return "";
    }

    /**
     * @return 调用集成app的 versionCode
     */
    public static String getIntegrationAppVersionCode(Context context) {
        // Same empty-means-unloaded caching as the version name.
        if (!TextUtils.isEmpty(APP_VERSION_CODE)) {
            return APP_VERSION_CODE;
        }
        String appVersionCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The long version code is turned into decimal text, e.g. 10203 becomes "10203".
            appVersionCode = String.valueOf(packageInfo.getLongVersionCode());
            APP_VERSION_CODE = appVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**
     * @return 调用集成app的 packageName
     */
    public static String getIntegratedAppPackagename(Context context) {
        if (!TextUtils.isEmpty(APP_PACKAGE_NAME)) {
            return APP_PACKAGE_NAME;
        }
        // Reads through the application context and stores the name in the cache in the same
        // expression.
        return APP_PACKAGE_NAME = context.getApplicationContext().getApplicationInfo().packageName;
    }

    /**
     * @return 调用集成app的 Name
     */
    public static String getIntegratedAppName(Context context) {
        if (!TextUtils.isEmpty(APP_NAME)) {
            return APP_NAME;
        }
        // Loads the label through the PackageManager, which handles both a label resource id and a
        // plain string label.
        return APP_NAME = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @return 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return Android版本
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 国家代码
     */
    public static String getDeviceRegionMark(Context context) {

        // Only a non-empty region is ever cached, so a device with no property and no locale
        // country runs the whole chain on every call.
        if (!TextUtils.isEmpty(REGION)) {
            return REGION;
        }
        String region = "";

        // current starts equal to region, so this first check always passes; current later
        // receives the found region or stays empty.
        String current = region;
        if (TextUtils.isEmpty(current)) {
            // Each step below runs only if every earlier step gave an empty string; the first
            // non-empty property wins, and the passed "" default keeps a missing property as empty
            // text.
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{"ro.oplus.pipeline.region", ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in 12.1:" + region);
        }


        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            "ro.vendor.oplus.regionmark", ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in pure:" + region);
        }
        // Keys built by formatDecodedTemplate fill the %s slot at runtime; they are tried right
        // after the matching fixed key.
        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            CloudShieldUtils.Companion.formatDecodedTemplate("ro.%s.regionmark"), ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in notpure:" + region);
        }

        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            "persist.sys.oplus.region", ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in from getPersistRegionPure:" + region);
        }

        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            CloudShieldUtils.Companion.formatDecodedTemplate("persist.sys.%s.region"), ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in getPersistRegionNotPure:" + region);
        }

        // The after-sale keys are the last property fallbacks, tried only when both the fixed and
        // the templated persist keys were empty.
        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            "ro.vendor.oplus.aftersale.region", ""});
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in aftersalePure:" + region);
        }
        if (TextUtils.isEmpty(region)) {
            region = (String) AccountNetUtils.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get",
                    new Class[]{String.class, String.class},
                    new Object[]{
                            CloudShieldUtils.Companion.formatDecodedTemplate("ro.%s.aftersale.region"),
                            ""});

            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in aftersaleNotPure:" + region);
        }

        // Locale fallback uses the first configured locale's country, e.g. "DE"; it is skipped
        // when context is null, so a null context can still end with an empty region.
        if (context != null && TextUtils.isEmpty(region)) {
            Locale settingsLocale = context.getResources().getConfiguration().getLocales().get(0);
            region = settingsLocale.getCountry();
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in settingsLocale.getCountry():" + region);
        }

        // OC 视为 cn
        if (CONTRY_CODE_OC.equalsIgnoreCase(region)) {
            region = CONTRY_CODE_CN;
        }
        // On an empty region, current is still the empty string from above, so REGION stays empty
        // and nothing is cached.
        if (TextUtils.isEmpty(region)) {
            CloudKitLogUtil.info(TAG, "getDeviceRegionMark in all not get so use build flavor:" + "");
        } else {
            current = region;
        }
        // Lower-casing makes a locale country like "DE" come out as "de", and an "OC" value
        // already mapped to "cn" stays "cn".
        REGION = current.toLowerCase();
        CloudKitLogUtil.info(TAG, "getDeviceRegionMark in final rerturn:" + current);
        return REGION;
    }

    /**
     * @return 是否为纯净模式
     */
    public static boolean isOsPure() {
        // Delegates entirely to the shield helper's OS version check.
        return CloudShieldUtils.Companion.isOplusOsVersionOk();
    }

    /**
     * @return 禁用
     */
    private static boolean isAppDisabled(Context context, String packageName) {
        // Result defaults to false, which is also returned when the package is not found or the
        // name is empty.
        boolean isAppDisEnable = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // MATCH_DISABLED_COMPONENTS lets a disabled package still be found instead of raising
            // NameNotFoundException.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
            // True only for a system app that is currently disabled; a disabled non-system app
            // still yields false.
            isAppDisEnable = !applicationInfo.enabled && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            CloudKitLogUtil.info(TAG, "isAppDisEnable packageName = " + packageName + ", isAppDisEnable:" + isAppDisEnable);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            CloudKitLogUtil.error(TAG, "isAppDisEnable packageName = " + packageName + ",NameNotFoundException");
        }
        return isAppDisEnable;
    }

    /**
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return 取云空间禁用状态
     */
    public static boolean isCloudAppDisabled(Context context) {
        return isAppDisabled(context, CLOUD_PACKAGE_NAME);
    }

    /**
     * @return 取云空间安装状态
     */
    public static boolean isCloudAppInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean pkgInstalled;
        try {
            // Success of the lookup alone marks the package as installed; the returned info is
            // discarded.
            packageManager.getPackageInfo(CLOUD_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            pkgInstalled = true;
        } catch (Exception e) {
            // Any exception, not only NameNotFoundException, counts as not installed and is
            // reported to the analytics tracker.
            pkgInstalled = false;
            AnalyticsTracker.logException(e, new StringBuilder("isCloudAppInstall getPackageInfo exception:"), TAG);
        }
        return pkgInstalled;
    }

    /**
     * @return ota版本号
     */
    public static String getOsOtaVersion() {
        if (!TextUtils.isEmpty(OS_OTA_VERSION)) {
            return OS_OTA_VERSION;
        }
        // Uses the one-argument get, so the value is whatever the reflective call returns for a
        // missing key; it is cached only if non-empty.
        return OS_OTA_VERSION = (String) AccountNetUtils.invokeStaticMethod(
                PHONE_SYSTEM_PROPERTIES,
                "get",
                new Class[]{String.class},
                new Object[]{"ro.build.version.ota"});

    }

    /**
     * @return rom 版本号
     */
    public static String getOsRomVersion() {
        if (!TextUtils.isEmpty(OS_ROM_VERSION)) {
            return OS_ROM_VERSION;
        }
        // Always true at this point, since a non-empty cache returned above.
        if (TextUtils.isEmpty(OS_ROM_VERSION)) {
            OS_ROM_VERSION = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{"ro.build.version.oplusrom"});

        }
        // The templated key is a fallback, queried only when the fixed key returned nothing.
        if (TextUtils.isEmpty(OS_ROM_VERSION)) {
            OS_ROM_VERSION = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{CloudShieldUtils.Companion.formatDecodedTemplate("ro.build.version.%srom")});
        }
        return OS_ROM_VERSION;
    }

    /**
     * @return rom 显示版本号
     */
    public static String getRomDisplayId() {
        if (!TextUtils.isEmpty(ROM_DISPLAY_ID)) {
            return ROM_DISPLAY_ID;
        }
        if (TextUtils.isEmpty(ROM_DISPLAY_ID)) {
            // Read only on a cache miss; an empty property keeps the cache empty so the read
            // repeats.
            ROM_DISPLAY_ID = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{"ro.build.display.id"});

        }
        return ROM_DISPLAY_ID;
    }

    /**
     * @return 完整ota版本号
     */
    public static String getRomDisplayOTA() {
        if (!TextUtils.isEmpty(ROM_DISPLAY_OTA)) {
            return ROM_DISPLAY_OTA;
        }
        if (TextUtils.isEmpty(ROM_DISPLAY_OTA)) {
            // Same miss-then-read pattern as the display id, for the full OTA display string.
            ROM_DISPLAY_OTA = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{"ro.build.display.ota"});

        }
        return ROM_DISPLAY_OTA;
    }

    /**
     * @return 语言_国家值
     */
    public static String getDeviceLocaleLanguage() {
        // Joins language and country with an underscore, e.g. "en_US"; a locale without a country
        // gives "en_".
        return java.util.Locale.getDefault().getLanguage() + "_" + java.util.Locale.getDefault().getCountry();
    }

    /**
     * @return 语言标签
     */
    public static String getDeviceLanguageTag() {
        // BCP 47 form with a hyphen, e.g. "en-US", unlike the underscore form above.
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * @return 获取并保证设备唯一
     */
    public static String getDeviceId(Context context) {
        // First check skips locking once the id is known; the second, inside the lock, stops two
        // threads from both creating and storing a new id.
        if (null == deviceIdRecord) {
            synchronized (CloudDeviceInfoUtil.class) {
                if (null == deviceIdRecord) {
                    String deviceId = getDeviceIdFromLocal(context);
                    // A stored id counts only if non-null and non-empty; otherwise a fresh one
                    // replaces it.
                    if (null != deviceId && !deviceId.isEmpty()) {
                        deviceIdRecord = deviceId;
                    } else {
                        // The new id is assigned first and then persisted, so later calls in this
                        // process use it even before storage is read again.
                        deviceIdRecord = createDeviceId();
                        setDeviceIdToLocal(context, deviceIdRecord);
                        CloudKitLogUtil.warn(TAG, "set deviceId success, deviceId: " + deviceIdRecord);
                    }
                }
            }
        }
        CloudKitLogUtil.info(TAG, "deviceId: " + deviceIdRecord);
        return deviceIdRecord;
    }

    public static boolean isCN() {
        return false;
    }


    /**
     * Storage is picked by SDK level: above Q (API 30 and later) a ContentResolver-backed store,
     * otherwise the cross-process shared preferences; setDeviceIdToLocal must use the same split.
     */
    private static String getDeviceIdFromLocal(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            deviceId = ProviderUris.instance.getString(contentResolver, KEY_CK_HEADER_DEVICE_ID);
        } else {
            deviceId = CloudAcrossProcSpMgr.getString(KEY_CK_HEADER_DEVICE_ID);
        }
        return deviceId;
    }

    /**
     * Mirrors getDeviceIdFromLocal's version split so a written id is read back from the same
     * store.
     */
    private static void setDeviceIdToLocal(Context context, String newId) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();
            ProviderUris.instance.putString(contentResolver, KEY_CK_HEADER_DEVICE_ID, newId);
        } else {
            CloudAcrossProcSpMgr.setString(KEY_CK_HEADER_DEVICE_ID, newId);
        }
    }

    private static String createDeviceId() {
        // The UUID without hyphens is 32 hex chars, so ids are 38 chars, e.g.
        // "123e4567-e89b-12d3-a456-426614174000" becomes "Ocloud123e4567e89b12d3a456426614174000".
        return "Ocloud" + UUID.randomUUID().toString().replace("-", "");
    }


    public static String getDeviceName() {

        if (!TextUtils.isEmpty(DEVICE_NAME)) {
            return DEVICE_NAME;
        }
        // Starts from the empty cache value, so the fixed market-name key is always tried first on
        // a miss.
        String deviceName = DEVICE_NAME;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{"ro.vendor.oplus.market.name"});
        }
        // Templated key fallback, tried only when the fixed key returned nothing.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = (String) AccountNetUtils.invokeStaticMethod(
                    PHONE_SYSTEM_PROPERTIES,
                    "get",
                    new Class[]{String.class},
                    new Object[]{
                            CloudShieldUtils.Companion.formatDecodedTemplate("ro.%s.market.name")});
        }
        // The result is stored even when empty, and an empty value is fetched again on the next
        // call.
        DEVICE_NAME = deviceName;
        return DEVICE_NAME;

    }

}
