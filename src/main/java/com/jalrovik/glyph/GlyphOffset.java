/*
 * An immutable name with a pair of horizontal and vertical float offsets.
 */
package com.jalrovik.glyph;

public final class GlyphOffset {
    public final String name;
    public final float offsetX;
    public final float offsetY;

    public GlyphOffset(String name, float offsetX, float offsetY) {
        this.name = name;
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }
}
