/*
 * An immutable glyph for one character in a given font family and style, holding its paths and
 * width.
 */
package com.jalrovik.glyph;

import com.jalrovik.path.GlyphPath;
import com.jalrovik.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public final class TextGlyph {
    public final char character;
    public final String fontFamily;
    /**
     * Holds the caller's list itself, not a copy, so later edits to that list show through here.
     */
    public final List<GlyphPath> paths;
    public final String style;
    public final double width;

    public TextGlyph(ArrayList<GlyphPath> paths, char character, double width, String fontFamily, String style) {
        this.paths = paths;
        this.character = character;
        this.width = width;
        this.fontFamily = fontFamily;
        this.style = style;
    }

    /**
     * Mixes the character, multiplied by 31, with style through combineHash, then adds the
     * family's hash. fontFamily must be non-null because hashCode is called on it. Being static,
     * it lets a caller compute a glyph's key without building a TextGlyph.
     */
    public static int hash(char character, String style, String fontFamily) {
        int partial = StringUtils2.combineHash(character * 31, 31, style);
        return fontFamily.hashCode() + partial;
    }

    @Override
    public final int hashCode() {
        return hash(character, style, fontFamily);
    }
}
