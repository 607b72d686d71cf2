package com.jalrovik.region;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jalrovik.app.AppContext;

/**
 * The region last reported by the system's region-change broadcast while the member centre was in
 * an unsupported region, and the switch of the app's launcher icon.
 */
public final class RegionPrefs {

    private static final String PREFS_NAME = "ucvip_region";
    private static final String KEY_SAVED_REGION = "saved_region";

    private RegionPrefs() {
    }

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved region code, "" when none is saved. */
    public static String getSavedRegion() {
        return prefs().getString(KEY_SAVED_REGION, "");
    }

    public static void saveRegion(String region) {
        prefs().edit().putString(KEY_SAVED_REGION, region == null ? "" : region).apply();
    }

    /** Forgets the saved region. */
    public static void reset() {
        prefs().edit().remove(KEY_SAVED_REGION).apply();
    }

    /**
     * Shows or hides the app's launcher icon by enabling or disabling the activity that the
     * launcher starts.
     */
    public static void setEnabled(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        ComponentName component = launchIntent.getComponent();
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
