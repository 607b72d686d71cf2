package com.jalrovik.qs;

import android.app.Application;

import com.heytap.nearx.uikit.NearManager;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.vip.R;

/**
 * Theme set-up of the member centre: its screens use the NearX views, which need the NearX theme
 * registered once (the blue theme, as the other NearX hosts of the app use).
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static void init() {
        if (NearManager.getThemeResId() == 0 && AppContext.context instanceof Application) {
            NearManager.init((Application) AppContext.context, R.style.NX_Theme_Blue);
        }
    }
}
