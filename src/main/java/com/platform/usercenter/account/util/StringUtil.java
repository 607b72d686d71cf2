package com.platform.usercenter.account.util;

import android.text.TextUtils;

/**
 * String checks of the legacy user-center screens.
 */
public final class StringUtil {

    /** Password is acceptable. */
    public static final int PSW_LEGAL = 0;
    /** Password is empty. */
    public static final int PSW_EMPTY = 1;
    /** Password is shorter than {@link #PSW_MIN_LENGTH} or longer than {@link #PSW_MAX_LENGTH}. */
    public static final int PSW_LENGTH_ERROR = 2;
    /** Password holds characters that are not allowed, or lacks a letter or a digit. */
    public static final int PSW_FORMAT_ERROR = 3;

    public static final int PSW_MIN_LENGTH = 6;
    public static final int PSW_MAX_LENGTH = 16;

    private StringUtil() {
    }

    /**
     * True for null, "" and the text "null" (any case), which some server fields carry.
     */
    public static boolean isEmptyOrNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Checks a new password: {@link #PSW_EMPTY} when empty, {@link #PSW_LENGTH_ERROR} when its length
     * is outside 6..16, {@link #PSW_FORMAT_ERROR} when it holds whitespace or characters outside
     * printable ASCII, or does not mix letters and digits; {@link #PSW_LEGAL} otherwise.
     */
    public static int checkPswIsLegal(String password) {
        if (TextUtils.isEmpty(password)) {
            return PSW_EMPTY;
        }
        int length = password.length();
        if (length < PSW_MIN_LENGTH || length > PSW_MAX_LENGTH) {
            return PSW_LENGTH_ERROR;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < length; i++) {
            char c = password.charAt(i);
            if (c <= ' ' || c > '~') {
                return PSW_FORMAT_ERROR;
            }
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit ? PSW_LEGAL : PSW_FORMAT_ERROR;
    }
}
