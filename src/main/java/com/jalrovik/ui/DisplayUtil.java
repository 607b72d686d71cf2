package com.jalrovik.ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Display helpers of the toolbar screens.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp converted to whole pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return Math.round(dp);
        }
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Dark status bar text suits the light (day) UI; night mode uses light text. */
    public static boolean isDarkStatusBarText(Context context) {
        if (context == null) {
            return true;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode != Configuration.UI_MODE_NIGHT_YES;
    }
}
