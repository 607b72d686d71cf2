/*
 * Input filter that strips every character Character.isWhitespace accepts from text being inserted
 * into an editable, keeping any spans the inserted text carries. filter returns null when nothing
 * was removed, which leaves the insertion unchanged. Otherwise it returns the shortened text, and
 * mapOffset translates span boundaries from the source onto it.
 */
package com.jalrovik.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

public final class WhitespaceFilter implements InputFilter {
    @Override  // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder(end - start);
        boolean complete = true;
        for (int i = start; i < end; i++) {
            char charAt = source.charAt(i);
            if (!Character.isWhitespace(charAt)) {
                result.append(charAt);
            } else {
                complete = false;
            }
        }
        // No whitespace was found, so null tells the framework to accept source as it is.
        if (complete) {
            return null;
        }
        if (source instanceof Spanned) {
            SpannableString spannableString = new SpannableString(result);
            Spanned spanned = (Spanned) source;
            for (Object span : spanned.getSpans(start, end, Object.class)) {
                try {
                    // Span offsets are mapped onto the shortened result; a span that cannot be
                    // placed there is skipped and the text is returned without it.
                    int spanStart = mapOffset(source, start, Math.max(start, spanned.getSpanStart(span)));
                    int spanEnd = mapOffset(source, start, Math.min(end, spanned.getSpanEnd(span)));
                    spannableString.setSpan(span, spanStart, spanEnd, spanned.getSpanFlags(span));
                } catch (Exception ignored) {
                }
            }
            return spannableString;
        }
        return result;
    }

    /**
     * Counts the non-whitespace characters of source in [start, offset). For source "a b" with
     * start 0, a span over "b" at [2, 3) maps to [1, 2) in "ab".
     */
    private static int mapOffset(CharSequence source, int start, int offset) {
        int mapped = 0;
        for (int i = start; i < offset; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                mapped++;
            }
        }
        return mapped;
    }
}
