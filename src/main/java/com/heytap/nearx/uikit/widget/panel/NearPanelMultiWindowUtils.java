package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.WindowInsets;

/**
 * Panel sizing helpers that take the window insets and orientation into account.
 */
public final class NearPanelMultiWindowUtils {
    /** The gap kept free above a panel at its tallest, in dp. */
    private static final int PANEL_TOP_GAP_DP = 16;

    private NearPanelMultiWindowUtils() {
    }

    public static boolean isPortrait(Context context) {
        return context != null && isPortrait(context.getResources().getConfiguration());
    }

    public static boolean isPortrait(Configuration configuration) {
        return configuration != null && configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The tallest a panel may be: the window height less the system bars in {@code insets} and a
     * small gap at the top. The configuration may be null, in which case the context's is used.
     */
    public static int getPanelMaxHeight(Context context, Configuration configuration, WindowInsets insets) {
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        float density = context.getResources().getDisplayMetrics().density;
        int windowHeight = config.screenHeightDp > 0
                ? (int) (config.screenHeightDp * density)
                : context.getResources().getDisplayMetrics().heightPixels;
        int systemBars = 0;
        if (insets != null) {
            systemBars = insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
        }
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PANEL_TOP_GAP_DP,
                context.getResources().getDisplayMetrics());
        return Math.max(0, windowHeight - systemBars - gap);
    }
}
