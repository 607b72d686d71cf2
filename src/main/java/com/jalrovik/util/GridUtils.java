package com.jalrovik.util;

import android.content.Context;

import com.garberex.responsiveui.config.ResponsiveUIConfig;

/**
 * The responsive layout grid of the member pages: 4 columns on a phone-sized window, 8 on a
 * medium one and 12 on a large one, with a side margin that grows with the window.
 */
public final class GridUtils {

    private static final int MARGIN_SMALL_DP = 24;
    private static final int MARGIN_LARGE_DP = 40;

    private GridUtils() {
    }

    /** Column count of the grid for the current window of {@code context}. */
    public static int getGridColumns(Context context) {
        ResponsiveUIConfig config = ResponsiveUIConfig.d(context);
        config.b(context.getResources());
        return config.e();
    }

    /** Side margin of the grid in px: the space left of the first column and right of the last. */
    public static int getSidePadding(Context context) {
        int marginDp = getGridColumns(context) > 4 ? MARGIN_LARGE_DP : MARGIN_SMALL_DP;
        return DimenUtil.dp2px(context, marginDp);
    }

    /** Side margin of the grid in px, as {@link #getSidePadding(Context)}. */
    public static int getGridWidth(Context context) {
        return getSidePadding(context);
    }
}
