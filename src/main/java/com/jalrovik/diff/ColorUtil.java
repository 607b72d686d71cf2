package com.jalrovik.diff;

import java.util.Locale;

/**
 * Colour values as text, for colours that go into HTML markup built from server format strings.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The colour int as "#AARRGGBB" (for example 0x8C000000 gives "#8C000000").
     */
    public static String toColorString(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }
}
