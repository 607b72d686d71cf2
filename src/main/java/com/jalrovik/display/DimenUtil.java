package com.jalrovik.display;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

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

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Screen height in dp, truncated: 2400 px at density 2.75 gives 872. */
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    /** Screen width in dp, truncated: 1080 px at density 2.75 gives 392. */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** Screen height in px. */
    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The smallest width of the screen in dp; the same in either orientation. */
    public static int getSmallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * Height of the app window in px: on R and later the window bounds less the system bar insets
     * (2400 - 100 - 80 gives 2320), before R the display height.
     */
    public static int getWindowHeight(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            android.view.WindowManager windowManager = (android.view.WindowManager)
                    context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            android.view.WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            android.graphics.Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars());
            return metrics.getBounds().height() - insets.top - insets.bottom;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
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
