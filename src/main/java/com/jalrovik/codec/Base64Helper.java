package com.jalrovik.codec;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text codec (UTF-8 text, standard alphabet).
 */
public final class Base64Helper {

    private Base64Helper() {
    }

    /**
     * Decodes Base64 text into UTF-8 text; input that is not valid Base64 is returned unchanged.
     */
    public static String decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return content;
        }
    }

    /** Encodes the UTF-8 bytes of content as Base64 without line breaks. */
    public static String encode(String content) {
        if (content == null) {
            return null;
        }
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
