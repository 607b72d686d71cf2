package com.jalrovik.prefs;

import android.content.Context;

/**
 * Whether a boot guide has been created on this device (set by the boot-guide broadcast), kept in
 * the account preferences.
 */
public final class BootGuidePreferences {

    private static final String KEY_BOOT_GUIDE_FLAG = "key_boot_guide_created";

    private BootGuidePreferences() {
    }

    public static void setFlag(Context context, boolean created) {
        PreferenceUtils.putPreference(context, KEY_BOOT_GUIDE_FLAG, created);
    }
}
