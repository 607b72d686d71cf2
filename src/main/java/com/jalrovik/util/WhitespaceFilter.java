/*
 * Input filter that removes every whitespace character from text being inserted or replacing a
 * selection, and keeps the other characters in order.
 */
package com.jalrovik.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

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
        // Returning null tells the view to accept the source unchanged, which avoids a copy when
        // nothing was removed.
        if (complete) {
            return null;
        }
        if (source instanceof Spanned) {
            SpannableString spannableString = new SpannableString(result);
            try {
                // Span copying is best effort: if it throws, the filtered text is returned without
                // spans. For example, typing "a b" inserts "ab".
                TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
            } catch (Exception ignored) {
            }
            return spannableString;
        }
        return result;
    }
}
