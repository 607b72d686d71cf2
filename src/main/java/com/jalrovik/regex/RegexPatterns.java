package com.jalrovik.regex;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Shared input patterns. They are the same as the account module's own: the mobile number pattern
 * of usercenter Constants.MOBILEPHONE_PATTERN, the date pattern of usercenter DateChangeView, and
 * the platform e-mail pattern.
 */
public final class RegexPatterns {

    /** An 11-digit mobile number starting with 1 (whitespace is stripped by the caller). */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^[1]{1}[0-9]{10}$");

    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /** Digits and dashes only, such as "1990-01-31". */
    public static final Pattern DATE_PATTERN = Pattern.compile("^[0-9\\-]{0,32}$");

    private RegexPatterns() {
    }
}
