package com.heytap.nearx.uikit.utils;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;

/**
 * Colour state lists for pressable widgets.
 */
public final class NearStateListUtil {
    private NearStateListUtil() {
    }

    /**
     * A list that gives {@code pressedColor} while the view is pressed and {@code normalColor}
     * in every other state.
     */
    public static ColorStateList createColorStateList(@ColorInt int pressedColor, @ColorInt int normalColor) {
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        return new ColorStateList(states, new int[] {pressedColor, normalColor});
    }
}
