package com.oblefen.ssdk.desen.replace.masker;

/**
 * 经纬度脱敏
 *
 */
public class GeoMasker extends AbstractMasker {
    /**
     * Regex of dot
     */
    private static final String DOT_REGEX = "\\.";
    /**
     * Dot
     */
    private static final String DOT = ".";

    @Override
    protected String doMask(String value) {
        String[] arr = value.split(DOT_REGEX);
        // A value without a dot is returned as its integer part. Two or fewer fraction digits drop
        // the fraction entirely.
        if (arr.length < 2 || arr[1].length() <= 2) {
            return arr[0];
        }
        // Truncates to two decimals without rounding, e.g. "12.3456" becomes "12.34".
        return arr[0] + DOT + arr[1].substring(0, 2);
    }
}
