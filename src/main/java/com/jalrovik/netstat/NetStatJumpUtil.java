package com.jalrovik.netstat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * Intents into the system settings pages that show mobile data usage.
 */
public final class NetStatJumpUtil {
    private static final String TAG = "NetStatJumpUtil";

    private NetStatJumpUtil() {
    }

    /**
     * The intent of the data usage page, or null when the system has no such page (before
     * Android 9, or no activity answers it).
     */
    public static Intent getNetStatIntent(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        Intent intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * Falls back to the wireless and network settings, where data usage can be reached by hand.
     */
    public static void openNetStatSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "openNetStatSettings no settings page: " + e.getMessage());
        }
    }
}
