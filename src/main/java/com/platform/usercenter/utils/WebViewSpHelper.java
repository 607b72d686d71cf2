/*
 * Reads and writes a few preferences through the static accessors inherited from SpHelper: whether
 * the startup tip was turned off, and the last selected region. It also defines key strings for
 * whitelists, which this class does not read itself.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.jalrovik.preferences.SpHelper;

public class WebViewSpHelper extends SpHelper {

    public static final String KEY_CONFIG_JS_DOMAIN_WHITELIST = "CONFIG_JS_DOMAIN_WHITELIST";

    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";

    public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";

    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";
    private static final String KEY_LAST_REGION = "key_last_selected_region";

    public static boolean shouldShowStartupTipDialog(Context context) {
        // Negates the stored "no more" flag, and false is the fallback passed below, so the dialog
        // shows until that flag is stored as true.
        return !getCTAStartupTip(context);
    }

    public static boolean getCTAStartupTip(Context context) {
        return SpHelper.getBoolean(context, CTA_STARTUP_TIP_NOMORE, false);
    }

    public static String getCurrentRegion(Context context) {
        return SpHelper.getString(context, KEY_LAST_REGION);
    }

    public static void setCurrentRegion(Context context, String region) {
        SpHelper.setString(context, KEY_LAST_REGION, region);
    }
}
