package com.heytap.nearx.uikit.internal.utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Limits how far the system font scale may enlarge text. Each level caps the font scale: level 1
 * keeps the text at its unscaled size, and levels 2 to 5 allow at most 1.0, 1.15, 1.35 and 1.6
 * times.
 */
public final class ChangeTextUtil {
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;

    private static final float[] SCALE_CAPS = {1.0f, 1.0f, 1.15f, 1.35f, 1.6f};

    private ChangeTextUtil() {
    }

    /**
     * Returns the text size to use for a size that the font scale {@code fontScale} has already
     * enlarged, with the scale capped at the given level. A level below 1 leaves the size as is.
     */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (level < G1 || fontScale <= 0f) {
            return textSize;
        }
        int index = Math.min(level, SCALE_CAPS.length) - 1;
        float unscaled = textSize / fontScale;
        if (level == G1) {
            return unscaled;
        }
        return unscaled * Math.min(fontScale, SCALE_CAPS[index]);
    }

    /** Resizes the view's text so that the font scale is capped at the given level. */
    public static void adaptFontSize(TextView textView, int level) {
        if (textView == null) {
            return;
        }
        float fontScale = textView.getResources().getConfiguration().fontScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(textView.getTextSize(), fontScale, level));
    }

    /** Shows the text in the medium weight when {@code medium} is true, else in bold. */
    public static void adaptBoldAndMediumFont(TextView textView, boolean medium) {
        if (textView == null) {
            return;
        }
        if (medium) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
