package com.jalrovik.common;

import android.text.TextUtils;

/**
 * Null-safe string checks and joining.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * {@code first} and {@code second} joined by {@code separator}; when {@code first} is empty
     * the result is {@code second} alone, so a list built this way never starts with a separator.
     */
    public static String join(String first, String separator, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return first + separator + second;
    }
}
