package com.platform.usercenter.account.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Account name checks used by the login and register screens: a loose match for a phone number or
 * an e-mail address typed by the user, and a stricter check of a complete value.
 */
public final class PatternUtils {

    /** A complete e-mail address: local part, "@", one or more domain labels and a top-level domain. */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[0-9a-zA-Z_][0-9a-zA-Z._+-]*@([0-9a-zA-Z]([0-9a-zA-Z-]*[0-9a-zA-Z])?\\.)+[a-zA-Z]{2,}$");

    /** Loose e-mail form used while the user is still typing. */
    private static final Pattern EMAIL_SIMPLE_PATTERN = Pattern.compile("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");

    /** A phone number: an optional leading "+", then digits only (at least three, at most twenty). */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^\\+?\\d{3,20}$");

    /** Loose phone form: six or more digits. */
    private static final Pattern MOBILE_SIMPLE_PATTERN = Pattern.compile("\\d{6,}");

    private PatternUtils() {
    }

    /**
     * True when the input looks like an e-mail address (loose check).
     */
    public static boolean matchEmailSimple(String input) {
        return !TextUtils.isEmpty(input) && EMAIL_SIMPLE_PATTERN.matcher(input).matches();
    }

    /**
     * True when the input consists of six or more digits.
     */
    public static boolean matchMobileSimple(String input) {
        return !TextUtils.isEmpty(input) && MOBILE_SIMPLE_PATTERN.matcher(input).matches();
    }

    /**
     * True when the whole input is a phone number (digits with an optional leading "+").
     */
    public static boolean isMobileNum(String input) {
        return !TextUtils.isEmpty(input) && MOBILE_PATTERN.matcher(input.trim()).matches();
    }

    /**
     * True when the whole input is a well-formed e-mail address.
     */
    public static boolean isEmail(String input) {
        return !TextUtils.isEmpty(input) && EMAIL_PATTERN.matcher(input.trim()).matches();
    }
}
