/*
 * Tells whether the context's current configuration uses the night UI mode. A null context counts
 * as not dark.
 */
package com.jalrovik.theme;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reads whether the current configuration uses the dark (night) UI mode.
 */
public final class DarkModeUtils {

    private DarkModeUtils() {
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode, so both the undefined and the "no" values
        // give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }
}
