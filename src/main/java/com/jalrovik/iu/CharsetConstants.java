package com.jalrovik.iu;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset stored text is encoded in.
 */
public final class CharsetConstants {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
