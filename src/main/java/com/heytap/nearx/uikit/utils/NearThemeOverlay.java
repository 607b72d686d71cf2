package com.heytap.nearx.uikit.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the theme overlay styles of the widget kit and puts them onto a screen's theme, so that
 * each activity shows the same kit colours.
 */
public final class NearThemeOverlay {
    private static final NearThemeOverlay INSTANCE = new NearThemeOverlay();

    private final List<Integer> overlays = new ArrayList<>();

    private NearThemeOverlay() {
    }

    public static NearThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** Adds a style to apply on top of each theme (0 is ignored). */
    public synchronized void setThemeOverlay(int styleResId) {
        if (styleResId != 0 && !overlays.contains(styleResId)) {
            overlays.add(styleResId);
        }
    }

    /** Applies every recorded overlay style to the context's theme, in the order they were added. */
    public synchronized void applyThemeOverlays(Context context) {
        if (context == null) {
            return;
        }
        for (int style : overlays) {
            context.getTheme().applyStyle(style, true);
        }
    }
}
