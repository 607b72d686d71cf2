package com.jalrovik.common;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Flags of the PendingIntents that install sessions report their result through. From Android 12
 * such an intent has to be mutable, so that the installer can add the status extras to it.
 */
public final class PendingIntentFlags {

    private PendingIntentFlags() {
    }

    public static int getFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
