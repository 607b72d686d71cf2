package com.jalrovik.text;

import android.util.Log;

import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * String helpers: null-safe emptiness checks, concatenation into strings and builders, response
 * code text for trace maps, and one-line log helpers that write "message + value" under a tag.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * The UTF-8 bytes of at most maxChars leading characters of text, as lower-case hex; "" for
     * null text.
     */
    public static String encode2HexStr(String text, int maxChars) {
        if (text == null) {
            return "";
        }
        String part = maxChars >= 0 && text.length() > maxChars ? text.substring(0, maxChars) : text;
        byte[] bytes = part.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The signed key text of a package: its name followed by its bare signing fingerprint. */
    public static String normalizeKey(String packageName, String fingerprint) {
        return packageName + fingerprint;
    }

    /** Joins the parts in order; null parts are written as "null". */
    public static String concat(Object... parts) {
        return concatToBuilder(parts).toString();
    }

    /** Room schema mismatch text: the parts (table, expected info, found info) joined in order. */
    public static String describeMismatch(Object... parts) {
        return concat(parts);
    }

    public static String concatThree(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object first, Object separator, Object second) {
        return concat(first, separator, second);
    }

    public static String concatWith(String text, String suffix) {
        return concat(text, suffix);
    }

    /** A builder holding the parts appended in order. */
    public static StringBuilder concatToBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder builderOf(String prefix, Object value, String suffix) {
        return concatToBuilder(prefix, value, suffix);
    }

    public static StringBuilder newBuilder(String prefix, Object value, String suffix) {
        return concatToBuilder(prefix, value, suffix);
    }

    public static StringBuilder startBuilder(String prefix, Object value, String suffix) {
        return concatToBuilder(prefix, value, suffix);
    }

    /**
     * Two labelled values: prefix + first + label + second + suffix, e.g. ("a:", 1, 2, ", b:",
     * ", c:") gives "a:1, b:2, c:".
     */
    public static StringBuilder concatBuilder(String prefix, Object first, Object second, String label, String suffix) {
        return concatToBuilder(prefix, first, label, second, suffix);
    }

    public static String concatLabelled(String prefix, Object first, Object second, String label, String suffix) {
        return concatBuilder(prefix, first, second, label, suffix).toString();
    }

    /** Appends the value and the closing character, and returns the builder's text. */
    public static String finish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String prefixedInt(int value, String prefix) {
        return prefix + value;
    }

    /** Replaces every occurrence of target; null text stays null. */
    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    /** One step of a 31-based hash: (value + text.hashCode()) * multiplier. */
    public static int combineHash(int value, int multiplier, String text) {
        return (value + text.hashCode()) * multiplier;
    }

    /** The response code followed by the suffix, e.g. "200". */
    public static String appendCode(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return builder.append(response.getCode()).append(suffix).toString();
    }

    public static String appendErrorCode(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String appendResponseCode(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String buildCodeString(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String buildErrorCode(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String errorCodeOf(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String formatError(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    public static String buildLog(AcNetResponse<?, ?> response, StringBuilder builder, String suffix) {
        return appendCode(response, builder, suffix);
    }

    /** Logs message + value as an error under the tag. */
    public static void logWithTag(String message, Object value, String tag) {
        Log.e(tag, message + value);
    }

    public static void logWithValue(String message, Object value, String tag) {
        logWithTag(message, value, tag);
    }

    public static void logPrefixed(String message, Object value, String tag) {
        logWithTag(message, value, tag);
    }

    public static void logConcat(String message, Object value, String tag) {
        logWithTag(message, value, tag);
    }

    public static void logJoined(String message, Object value, String tag) {
        logWithTag(message, value, tag);
    }

    /** Logs message + value as information under the tag. */
    public static void logWithPrefix(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }
}
