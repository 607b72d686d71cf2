package com.jalrovik.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Resolves color attributes of the context's theme.
 */
public final class ThemeColorUtils {

    private ThemeColorUtils() {
    }

    /**
     * The color the theme sets for the attribute, or defaultColor when the theme does not set it.
     */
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

    public static int getColor(Context context, int attr, int defaultColor) {
        return getAttrColor(context, attr, defaultColor);
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        return getAttrColor(context, attr, defaultColor);
    }
}
