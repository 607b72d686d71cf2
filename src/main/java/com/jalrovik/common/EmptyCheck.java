package com.jalrovik.common;

import android.text.TextUtils;

/**
 * Emptiness checks of text values.
 */
public final class EmptyCheck {

    private EmptyCheck() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
