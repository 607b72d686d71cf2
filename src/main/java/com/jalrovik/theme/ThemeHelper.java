package com.jalrovik.theme;

import android.app.Activity;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;

/**
 * Applies the NearX theme overlays registered with {@link NearThemeOverlay} to an activity before
 * its views are created.
 */
public final class ThemeHelper {

    private static volatile ThemeHelper sInstance;

    private final NearThemeOverlay themeOverlay;

    private ThemeHelper() {
        themeOverlay = NearThemeOverlay.getInstance();
    }

    /** Creates the shared helper; later calls keep the existing one. */
    public static void init() {
        if (sInstance == null) {
            synchronized (ThemeHelper.class) {
                if (sInstance == null) {
                    sInstance = new ThemeHelper();
                }
            }
        }
    }

    /** The shared helper, created on first use when {@link #init()} has not run. */
    public static ThemeHelper getInstance() {
        init();
        return sInstance;
    }

    /** Applies the registered theme overlays to the activity's theme. */
    public void apply(Activity activity) {
        themeOverlay.applyThemeOverlays(activity);
    }
}
