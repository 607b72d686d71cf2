package com.platform.account.base.utils.data;

import android.text.TextUtils;

import androidx.core.text.BidiFormatter;

import java.util.Locale;

/**
 * Small null-safe string helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** str, or "" when str is null. */
    public static String nonNullString(String str) {
        return str == null ? "" : str;
    }

    /** True for null, "" and the text "null". */
    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Wraps str in bidi marks when the current locale is right-to-left, so phone numbers, mails
     * and names keep their order inside RTL text.
     */
    public static String rtlString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL) {
            return BidiFormatter.getInstance().unicodeWrap(str);
        }
        return str;
    }

    /** The first maxLength characters of str; shorter strings and null are returned as they are. */
    public static String subString(String str, int maxLength) {
        if (str == null || maxLength < 0 || str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength);
    }

    /** str parsed as a decimal long, or 0 when it is empty or not a number. */
    public static long getLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
