package com.platform.usercenter.account.uws.util;

import android.app.Activity;
import android.view.View;

import com.platform.usercenter.account.util.NavigationCommonUtils;

/**
 * Edge-to-edge layout of the web pages, see {@link NavigationCommonUtils}.
 */
public final class UwsNavigationUtils {

    private UwsNavigationUtils() {
    }

    /** Scrolling page: the content draws under the status bar without padding. */
    public static void scrollPageNoNeedPadding(Activity activity, View... fitSystemViews) {
        NavigationCommonUtils.scrollPageNoNeedPadding(activity, fitSystemViews);
    }
}
