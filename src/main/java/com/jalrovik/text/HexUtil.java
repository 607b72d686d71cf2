/*
 * Parses config text into numbers and gives null for null, blank, unparsable or out-of-range text.
 * parseLong does the parsing, and the narrower and floating parsers build on it.
 */
package com.jalrovik.text;

/**
 * Parses the text values of config rows into numbers. Whole numbers may be decimal or hexadecimal
 * with a "0x"/"0X" prefix (optionally signed). A null, blank or unparsable text gives null.
 */
public final class HexUtil {

    private HexUtil() {
    }

    public static Short parseShort(String text) {
        Long value = parseLong(text);
        // Out-of-range values give null instead of wrapping: "0x8000" parses to 32768, which is
        // above Short.MAX_VALUE, so the result is null.
        if (value == null || value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            return null;
        }
        return value.shortValue();
    }

    public static Integer parseInt(String text) {
        Long value = parseLong(text);
        if (value == null || value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return value.intValue();
    }

    public static Long parseLong(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.isEmpty()) {
            return null;
        }
        // The sign is taken off before the hex prefix is checked. For example, " -0x1F " trims to
        // "-0x1F", its digits "0x1F" parse in base 16 to 31, and -31 is returned.
        boolean negative = value.startsWith("-");
        String digits = negative || value.startsWith("+") ? value.substring(1) : value;
        try {
            long result;
            if (digits.startsWith("0x") || digits.startsWith("0X")) {
                result = Long.parseLong(digits.substring(2), 16);
            } else {
                result = Long.parseLong(digits);
            }
            return negative ? -result : result;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloat(String text) {
        Double value = parseDouble(text);
        return value == null ? null : value.floatValue();
    }

    public static Double parseDouble(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // Double.parseDouble rejects hex text without an exponent, such as "0x1A". The
            // whole-number parser then reads it as 26, so 26.0 is returned.
            Long whole = parseLong(value);
            return whole == null ? null : whole.doubleValue();
        }
    }
}
