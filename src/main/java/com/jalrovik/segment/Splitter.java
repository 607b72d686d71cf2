package com.jalrovik.segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an event value into its fields so that each field can be masked on its own and the
 * fields joined again give back the value. A field ends after one of the separators '&amp;', ',',
 * ';' or a line break, and keeps that separator: "a=1&amp;userTraceId=7&amp;b=2" gives "a=1&amp;",
 * "userTraceId=7&amp;" and "b=2". A value without separators is returned as its only field.
 */
public final class Splitter {

    private Splitter() {
    }

    public static List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        if (value == null || value.isEmpty()) {
            parts.add(value == null ? "" : value);
            return parts;
        }
        int start = 0;
        for (int i = 0; i < value.length(); i++) {
            if (isSeparator(value.charAt(i))) {
                parts.add(value.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < value.length()) {
            parts.add(value.substring(start));
        }
        return parts;
    }

    private static boolean isSeparator(char c) {
        return c == '&' || c == ',' || c == ';' || c == '\n';
    }
}
