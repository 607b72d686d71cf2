/*
 * Tests whether a number lies inside an interval written in math notation, such as "[1,5)" or
 * "(0,∞)". The string is split on the comma: the first part's bracket gives an open or closed
 * lower bound, and the second part's last character gives an open or closed upper bound. Any ∞ in
 * the upper part means no upper limit.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

public class IntervalUtil {
    private static final String SYMBOL_REGEX = ",";
    private static final String SYMBOL_LEFT_LESS = "(";
    private static final String SYMBOL_LEFT_LESS_EQUAL = "[";
    private static final String SYMBOL_RIGHT_GREAT = ")";
    private static final String SYMBOL_RIGHT_GREAT_EQUAL = "]";
    private static final String SYMBOL_INFINITY = "\u221e";

    public static boolean isInTheInterval(double value, String range) {

        if (TextUtils.isEmpty(range)) {
            return false;
        }
        // Parts after the second comma are ignored. A string with no comma gives a single part and
        // returns false.
        String[] array = range.split(SYMBOL_REGEX);
        if (array.length < 2) {
            return false;
        } else {
            String start = array[0];
            String leftStr = start.substring(0, 1);
            boolean leftFlag = false;
            if (SYMBOL_LEFT_LESS.equals(leftStr)) {
                leftFlag = value > Double.parseDouble(start.substring(1));
            } else if (SYMBOL_LEFT_LESS_EQUAL.equals(leftStr)) {
                leftFlag = value >= Double.parseDouble(start.substring(1));
            }

            String end = array[1];
            String rightStr = end.substring(end.length() - 1);
            String rightValue = end.substring(0, end.length() - 1);
            boolean rightFlag = false;
            if (end.contains(SYMBOL_INFINITY)) {
                rightFlag = true;
            } else if (SYMBOL_RIGHT_GREAT.equals(rightStr)) {
                rightFlag = value < Double.parseDouble(rightValue);
            } else if (SYMBOL_RIGHT_GREAT_EQUAL.equals(rightStr)) {
                rightFlag = value <= Double.parseDouble(rightValue);
            }

            // Example: value 5 in "[1,5)" passes the left test (5 >= 1) but fails the right test
            // (5 < 5), so the result is false. An unrecognised bracket leaves its flag false.
            if (leftFlag && rightFlag) {
                return true;
            } else {
                return false;
            }
        }


    }

}
