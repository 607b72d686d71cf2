package com.heytap.nearx.uikit;

import android.app.Application;
import android.util.TypedValue;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;

/**
 * Entry point of the widget kit: keeps the app theme given at start-up and the theme type that
 * theme declares (its NearThemeTypePleaseDoNotModify attribute). Widgets pick their look from
 * the type; type 2 is the second-generation look.
 */
public final class NearManager {
    public static final NearManager INSTANCE = new NearManager();

    /** The theme type of the second-generation theme. */
    public static final int THEME_TYPE_2 = 2;

    private static final String THEME_TYPE_ATTR = "NearThemeTypePleaseDoNotModify";

    private static volatile int themeType;
    private static volatile int themeResId;

    private NearManager() {
    }

    /**
     * Records the app theme and reads its theme type. The theme is also added to the overlays that
     * {@link NearThemeOverlay#applyThemeOverlays} puts on each screen.
     */
    public static void init(Application application, int themeResId) {
        NearManager.themeResId = themeResId;
        NearThemeOverlay.getInstance().setThemeOverlay(themeResId);
        int attr = application.getResources().getIdentifier(THEME_TYPE_ATTR, "attr", application.getPackageName());
        if (attr == 0 || themeResId == 0) {
            return;
        }
        android.content.res.Resources.Theme theme = application.getResources().newTheme();
        theme.setTo(application.getTheme());
        theme.applyStyle(themeResId, true);
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true)) {
            themeType = value.data;
        }
    }

    public static int getThemeType() {
        return themeType;
    }

    public static int getThemeResId() {
        return themeResId;
    }

    public static boolean isTheme2() {
        return themeType == THEME_TYPE_2;
    }
}
