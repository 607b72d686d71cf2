package com.jalrovik.text;

/**
 * Limits how far the system font scale may enlarge a text. Each level allows the font scale up to
 * a cap: level 1 keeps the size unscaled, level 2 allows up to 1.15, level 3 up to 1.35, level 4
 * up to 1.6 and level 5 up to 2.0.
 */
public final class FontScaleUtils {

    private static final float[] LEVEL_CAPS = {1.0f, 1.0f, 1.15f, 1.35f, 1.6f, 2.0f};

    private FontScaleUtils() {
    }

    /**
     * Returns the size to use for a text whose size {@code sizePx} already carries the font scale
     * {@code fontScale}, with the scale limited by {@code maxFontLevel}.
     */
    public static float scaleFontSize(int maxFontLevel, int sizePx, float fontScale) {
        if (fontScale <= 0f) {
            return sizePx;
        }
        int level = Math.max(0, Math.min(maxFontLevel, LEVEL_CAPS.length - 1));
        float unscaled = sizePx / fontScale;
        return unscaled * Math.min(fontScale, LEVEL_CAPS[level]);
    }
}
