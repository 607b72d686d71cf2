package com.jalrovik.common;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Url encoding checks.
 */
public final class UrlCodecUtils {

    private UrlCodecUtils() {
    }

    /**
     * True when {@code url} holds %XX escapes, so decoding it changes it; a malformed escape
     * counts as not encoded.
     */
    public static boolean isEncoded(String url) {
        if (url == null || !url.matches("(?s).*%[0-9a-fA-F]{2}.*")) {
            return false;
        }
        try {
            return !url.equals(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            return false;
        }
    }
}
