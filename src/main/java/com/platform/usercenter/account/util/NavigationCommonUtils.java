package com.platform.usercenter.account.util;

import android.app.Activity;
import android.view.View;

import com.jalrovik.app.AppContext;
import com.jalrovik.ui.SystemBarUtil;

/**
 * Edge-to-edge layout of the legacy account screens (Android 12 and later with gesture
 * navigation), see {@link UcNavigationUtils}.
 */
public final class NavigationCommonUtils {

    private NavigationCommonUtils() {
    }

    /** Whether screens draw under the system bars and must pad their content themselves. */
    public static boolean isNeedAdapterNavigation() {
        return SystemBarUtil.isImmersionEnabled(AppContext.context);
    }

    /** Scrolling page: the content draws under the status bar without padding. */
    public static void scrollPageNoNeedPadding(Activity activity, View... fitSystemViews) {
        UcNavigationUtils.scrollPageNoNeedPadding(activity, fitSystemViews);
    }

    /** Scrolling page whose anchor view gets the status bar height as top padding. */
    public static void scrollPageNeedStatusBarPadding(Activity activity, View anchorView, View... fitSystemViews) {
        UcNavigationUtils.scrollPageNeedStatusBarPadding(activity, anchorView, fitSystemViews);
    }
}
