package com.jalrovik.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Size conversions, the light/dark state of the UI, and resources that ignore the user's font
 * scale (for screens whose layout does not allow larger text).
 */
public final class DimenUtil {

    private static final String TAG = "DimenUtil";

    private DimenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** True unless the UI is in night (dark) mode. */
    public static boolean isLightMode(Context context) {
        if (context == null) {
            return true;
        }
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The given resources with a font scale of 1: when the user enlarged the system font, a
     * resources object of a configuration context with the default scale is returned instead.
     */
    public static Resources getAdaptedResources(Context context, Resources resources) {
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null && (configuration.fontScale != 1.0f || metrics.scaledDensity != metrics.density)) {
                Configuration adapted = new Configuration(configuration);
                adapted.fontScale = 1.0f;
                Resources result = context.createConfigurationContext(adapted).getResources();
                metrics.scaledDensity = metrics.density;
                return result;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getAdaptedResources: " + e);
        }
        return resources;
    }
}
