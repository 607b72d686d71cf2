package com.garberex.appcompat.grid;

import android.content.Context;

/**
 * Window-size classes of the responsive grid.
 */
public final class COUIResponsiveUtils {
    /** Widths below this (in dp) count as a small screen. */
    public static final int SMALL_SCREEN_MAX_WIDTH_DP = 600;
    /** Widths below this (in dp) and not small count as a medium screen. */
    public static final int MEDIUM_SCREEN_MAX_WIDTH_DP = 840;

    private COUIResponsiveUtils() {
    }

    /** Whether a window {@code widthPx} pixels wide is a small (phone-sized) screen. */
    public static boolean isSmallScreen(Context context, int widthPx) {
        float density = context.getResources().getDisplayMetrics().density;
        return widthPx / density < SMALL_SCREEN_MAX_WIDTH_DP;
    }

    /** Whether a window {@code widthPx} pixels wide is a medium (tablet portrait) screen. */
    public static boolean isMediumScreen(Context context, int widthPx) {
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = widthPx / density;
        return widthDp >= SMALL_SCREEN_MAX_WIDTH_DP && widthDp < MEDIUM_SCREEN_MAX_WIDTH_DP;
    }
}
