package com.jalrovik.density;

import android.content.Context;

import com.garberex.appcompat.grid.COUIResponsiveUtils;

/**
 * Screen-size classes of the current window, as used to pick dialog styles.
 */
public final class DensityUtils {

    /** Window narrower than 600dp (phone). */
    public static final int SCREEN_TYPE_SMALL = 1;
    /** Window from 600dp up to 840dp wide (unfolded phone, small tablet). */
    public static final int SCREEN_TYPE_MEDIUM = 2;
    /** Window 840dp wide or wider (tablet). */
    public static final int SCREEN_TYPE_LARGE = 3;

    private DensityUtils() {
    }

    /**
     * The size class of the context's current window width (configuration screenWidthDp), so a
     * split-screen window is classed by its own width, not the display's.
     */
    public static int getScreenType(Context context) {
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        if (widthDp < COUIResponsiveUtils.SMALL_SCREEN_MAX_WIDTH_DP) {
            return SCREEN_TYPE_SMALL;
        }
        if (widthDp < COUIResponsiveUtils.MEDIUM_SCREEN_MAX_WIDTH_DP) {
            return SCREEN_TYPE_MEDIUM;
        }
        return SCREEN_TYPE_LARGE;
    }
}
