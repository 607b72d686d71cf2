package com.jalrovik.account.id;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import com.jalrovik.device.FoldUtils;
import com.jalrovik.log3.SystemPropertyReader;
import com.jalrovik.region.RegionHelper;
import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Answers about the device build that decide which features the account screens offer: whether
 * this is an export (overseas) build, the device region and its marks, the ROM and OS versions,
 * the language, and the pad / fold form factor. The device facts themselves are read by
 * {@link DeviceUtil} and {@link FoldUtils}.
 *
 * <p>On an export build the app keeps to what is allowed there: no IMEI, SIM or location
 * collection, no traffic (operator) login and no one-key real-name check; the login ticket is
 * backed up in the block store, email is the preferred login type and the region comes from the
 * device instead of being fixed to CN. The predicates below that gate those features all answer
 * "is this an export build".
 */
public final class AgeUtils {

    /** IMEI read once for the service list request, kept for later requests of the process. */
    public static volatile String cachedImei;

    /** The IMEI as sent in requests: "" when the device reports none. */
    public static String processImei(String imei) {
        return imei == null ? "" : imei;
    }

    private AgeUtils() {
    }

    // ---- export (overseas) build ----------------------------------------------------------------

    /** Whether this is an export (overseas) build. */
    public static boolean isExp() {
        return DeviceUtil.isExp();
    }

    /** Same as {@link #isExp()}; picks the export texts of the user centre. */
    public static boolean isExpVersion() {
        return DeviceUtil.isExp();
    }

    /** Same as {@link #isExp()}. */
    public static boolean isExpMode() {
        return DeviceUtil.isExp();
    }

    /** Same as {@link #isExp()}; export builds offer no one-key real-name check. */
    public static boolean isExperience() {
        return DeviceUtil.isExp();
    }

    /** Same as {@link #isExp()}. */
    public static boolean isExperienceMode() {
        return DeviceUtil.isExp();
    }

    /**
     * Same as {@link #isExp()}; export builds offer no self-service real-name check, and with a
     * disabled region ({@code AccountUtil.isDisableArea()}) they open the account-disabled page.
     */
    public static boolean isMinor() {
        return DeviceUtil.isExp();
    }

    /**
     * Same as {@link #isExp()}; in boot setup an export build hides the back button and keeps
     * the navigation bar, the other builds do the opposite.
     */
    public static boolean isChildAccount() {
        return DeviceUtil.isExp();
    }

    /** The brand that the login and boot titles name: the device brand. */
    public static String getBrandName(Context context) {
        return com.jalrovik.os.BuildFlags.getBrand();
    }

    /** Same as {@link #isExp()}; reported to web pages as "isHTExp". */
    public static boolean isHtExp() {
        return DeviceUtil.isExp();
    }

    /** Whether this is the HeyTap (export) build; the same as {@link #isHtExp()}. */
    public static boolean isHeytap() {
        return DeviceUtil.isExp();
    }

    /**
     * Whether data collection is restricted: on export builds no SIM cards, location or traffic
     * login data are collected, and the block store ticket is cleaned with the account.
     */
    public static boolean isRestricted() {
        return DeviceUtil.isExp();
    }

    /** Whether the IMEI may not be read, which is the case on export builds. */
    public static boolean isImeiRestricted() {
        return DeviceUtil.isExp();
    }

    /** Whether the block store holds a login ticket, which is the case on export builds. */
    public static boolean isExpired() {
        return DeviceUtil.isExp();
    }

    /** Whether the block store takes part in backup and restore, which it does on export builds. */
    public static boolean isEnabled() {
        return DeviceUtil.isExp();
    }

    /** Whether a permission request is preceded by the bottom authority dialog (export builds, as in AccountSmsInputFragment). */
    public static boolean useBottomAuthorityDialog() {
        return DeviceUtil.isExp();
    }

    /** Whether the app permission page is the standard one rather than the security center's (export builds, as in UcSettingsJumpCompat). */
    public static boolean useStandardPermissionPage() {
        return DeviceUtil.isExp();
    }

    /** Whether the device region is used for the country list; else CN is used (domestic). */
    public static boolean isRegionEnabled() {
        return DeviceUtil.isExp();
    }

    /** Whether the account host of the environment is its export (overseas) one (AccountUrls), as on export builds. */
    public static boolean isRegionValid() {
        return DeviceUtil.isExp();
    }

    /** Whether an unknown environment falls back to the export host (AccountUrls), as on export builds. */
    public static boolean isFallbackEnabled() {
        return DeviceUtil.isExp();
    }

    /** Whether email is the default of the other login types, as on export builds. */
    public static boolean preferEmail() {
        return DeviceUtil.isExp();
    }

    /** Whether this is an overseas device. */
    public static boolean isOverseas() {
        return RegionHelper.isOverseas();
    }

    /** Same as {@link #isOverseas()}. */
    public static boolean isOversea() {
        return RegionHelper.isOverseas();
    }

    // ---- region ---------------------------------------------------------------------------------

    /** The region of the device, e.g. "CN". */
    public static String getRegion() {
        return FoldUtils.getRegion();
    }

    /** The region the user chose in the system settings, upper case, e.g. "CN". */
    public static String currentRegion() {
        return DeviceUtil.getCurRegion();
    }

    public static String getDeviceRegion() {
        return FoldUtils.getDeviceRegion();
    }

    /** The factory region mark of the device, or "". */
    public static String getRegionMark() {
        return FoldUtils.getRegionMark();
    }

    public static String getRegionMask() {
        return FoldUtils.getRegionMask();
    }

    /** The country code of the device region. */
    public static String getCountryCode() {
        return com.jalrovik.io.FoldUtils.getCountryCode();
    }

    // ---- ROM, OS and language -------------------------------------------------------------------

    public static String getRomBuildDisplay() {
        return FoldUtils.getRomBuildDisplay();
    }

    public static String getColorOsVersion() {
        return FoldUtils.getColorOsVersion();
    }

    /** The system property, or the default when it is not set. */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = SystemPropertyReader.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** Whether the sell (demo) mode of the device is on. */
    public static boolean isSellModeOpen() {
        return DeviceUtil.getSellMode();
    }

    /** The BCP 47 tag of the current language, e.g. "zh-CN". */
    public static String getLanguageTag(Context context) {
        return DeviceUtil.getLanguageTag(context);
    }

    /** The current language in the old language-COUNTRY form, without script, e.g. "zh-CN". */
    public static String getLegacyLanguageTag(Context context) {
        Locale locale = Locale.forLanguageTag(DeviceUtil.getLanguageTag(context));
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /** Whether the app may read the phone state (READ_PHONE_STATE granted). */
    public static boolean hasPhoneStatePermission(Context context) {
        return DeviceUtil.isGrantTelephone(context);
    }

    // ---- form factor ----------------------------------------------------------------------------

    public static boolean isPad() {
        return DeviceUtil.isPad();
    }

    /** Same as {@link #isPad()}. */
    public static boolean isPadDevice() {
        return DeviceUtil.isPad();
    }

    /** Same as {@link #isPad()}. */
    public static boolean isTablet() {
        return DeviceUtil.isPad();
    }

    public static boolean isFoldPhone() {
        return DeviceUtil.isFoldPhone();
    }

    public static boolean isFoldScreen() {
        return com.jalrovik.io.FoldUtils.isFoldScreen();
    }

    /** Whether the device has a large screen: a tablet or a fold screen. */
    public static boolean isLargeScreen() {
        return isPad() || isFoldScreen();
    }

    /** Whether the region chosen in the system settings is mainland China ("CN"). */
    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(currentRegion());
    }

    /** The fold state of a fold phone as the system reports it. */
    public static String getFoldMode(Context context) {
        return DeviceUtil.getFoldMode(context);
    }

    /**
     * The screen reader state sent to the server: 1 while TalkBack (touch exploration) is on,
     * 0 otherwise.
     */
    public static int getTalkBackState(Context context) {
        android.view.accessibility.AccessibilityManager manager = context == null ? null
                : (android.view.accessibility.AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled() ? 1 : 0;
    }
}
