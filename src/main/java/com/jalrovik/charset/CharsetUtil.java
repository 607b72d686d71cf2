package com.jalrovik.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset used to turn request texts into bytes.
 */
public final class CharsetUtil {

    /** UTF-8. */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CharsetUtil() {
    }
}
