package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the dynamic UI engine.
 */
public final class RapidStringUtils {

    private RapidStringUtils() {
    }

    /**
     * Splits a comma separated list (as written in layout attributes) into its trimmed, non-empty
     * items.
     */
    public static List<String> stringToList(String value) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String item : value.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
