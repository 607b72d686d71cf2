package com.jalrovik.screen;

import android.content.Context;

import com.jalrovik.app.AppContext;
import com.platform.account.base.utils.AcScreenUtils;

/**
 * Screen helpers over {@link AcScreenUtils}; the no-argument checks use the application Context.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Whether the screen is of the large class (tablets, unfolded foldables). */
    public static boolean isLargeScreen(Context context) {
        return AcScreenUtils.isLargeScreen(context);
    }

    /**
     * Whether the navigation bar is hidden, i.e. the system uses gesture navigation. False while
     * the application Context is not set yet.
     */
    public static boolean isNavigationBarHidden() {
        Context context = AppContext.context;
        return context != null && AcScreenUtils.isGestureNavMode(context);
    }
}
