/*
 * Maps the window's current width in dp to a layout grid of 4, 8 or 12 columns, and works out a
 * pixel bottom margin for the torch control. The two isGridLeast helpers only compare that column
 * count with a threshold.
 */
package com.platform.account.zxing.usercenter.zxing;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.zxing.R;

public class DimensionUtils {

    private static final int SCREEN_EXPANDED = 840;
    private static final int SCREEN_MEDIUM = 600;

    public static final int COLUMN_DEFAULT = 4;
    public static final int COLUMN_MEDIUM = 8;
    public static final int COLUMN_EXPANDED = 12;

    public static boolean isGridLeast12(Context context) {
        return getGridColumns(context) >= 12;
    }

    public static boolean isGridLeast8(Context context) {
        return getGridColumns(context) >= 8;
    }

    /**
     * Reads screenWidthDp from the live configuration on every call, so the result follows
     * rotation and resizing. For example, 700 dp is below 840 but at least 600, so it gives 8
     * columns.
     */
    public static int getGridColumns(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        int smallestWidthDp = config.screenWidthDp;
        if (smallestWidthDp >= SCREEN_EXPANDED) {
            return COLUMN_EXPANDED;
        } else if (smallestWidthDp >= SCREEN_MEDIUM) {
            return COLUMN_MEDIUM;
        } else {
            return COLUMN_DEFAULT;
        }
    }

    /**
     * Starts from the 100 dp dimension in pixels and, when gesture navigation is off, subtracts
     * the navigation bar height. For example, a 300 px base with a 130 px bar gives a 170 px
     * margin.
     */
    public static int getTorchMarginBottom(Context context) {
        int marginBottomTorch = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_100_dp);
        if (!AcScreenUtils.isGestureNavMode(context)) {
            marginBottomTorch -= NavigationBarUtils.getNavBarHeight();
        }
        return marginBottomTorch;
    }
}
