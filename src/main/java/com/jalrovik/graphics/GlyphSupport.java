package com.jalrovik.graphics;

import android.graphics.Paint;

public final class GlyphSupport {

    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        new ThreadLocal<>();
    }


    /**
     * Wraps {@link Paint#hasGlyph(String)}.
     */
    public static final class GlyphChecker {

        /**
         * Returns whether the paint has a glyph for the given string.
         */
        public static boolean hasGlyph(Paint paint, String string) {
            // Paint.hasGlyph is available from API 23. The whole string is checked as a single
            // glyph.
            return paint.hasGlyph(string);
        }
    }
}
