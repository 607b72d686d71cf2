package com.jalrovik.digest;

import com.jalrovik.util.Md5Util;

/**
 * Stable short names for long keys (for example a cache file name for an image URL).
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * @return the MD5 of the text as 32 lower-case hex digits
     */
    public static String hash(String text) {
        return Md5Util.md5(text == null ? "" : text);
    }
}
