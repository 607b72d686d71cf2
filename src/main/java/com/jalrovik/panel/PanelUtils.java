package com.jalrovik.panel;

import android.content.Context;

import com.garberex.appcompat.grid.COUIResponsiveUtils;

/**
 * Window-size checks for bottom-sheet panels.
 */
public final class PanelUtils {

    private PanelUtils() {
    }

    /**
     * Whether the current window is compact (phone-sized: narrower than the small-screen limit),
     * where a panel fills the width instead of floating.
     */
    public static boolean isCompactWindow(Context context) {
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        return COUIResponsiveUtils.isSmallScreen(context, widthPx);
    }
}
