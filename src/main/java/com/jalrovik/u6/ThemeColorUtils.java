package com.jalrovik.u6;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours of the current theme.
 */
public final class ThemeColorUtils {

    private ThemeColorUtils() {
    }

    /** The colour the theme of the context sets for the attribute, or the default. */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }
}
