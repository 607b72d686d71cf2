/*
 * Describes a font by family, style and variant. The typeface field stays null until something
 * assigns it.
 */
package com.jalrovik.glyph;

import android.graphics.Typeface;

public final class FontDescriptor {
    public final String family;
    public final String style;
    public final String variant;
    public Typeface typeface;

    public FontDescriptor(String family, String style, String variant) {
        this.family = family;
        this.style = style;
        this.variant = variant;
    }
}
