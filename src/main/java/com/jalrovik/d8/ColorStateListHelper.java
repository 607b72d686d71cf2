package com.jalrovik.d8;

import android.content.res.ColorStateList;

public final class ColorStateListHelper {
    /**
     * An empty state set matches any state, so it must stay the last row.
     */
    public static final int[] DEFAULT_STATE = new int[0];

    // The disabled state takes the second color, every other state the first.
    public static ColorStateList createColorStateList(int i, int i2) {
        return new ColorStateList(new int[][]{new int[]{-16842910}, DEFAULT_STATE}, new int[]{i2, i});
    }
}
