/*
 * Checked exception whose message names the missing key, or gives a generic text when built
 * without one.
 */
package com.fenrenia.oaps.exception;

/**
 * @Description 参数未传异常
 */
public class NotContainsKeyException extends Exception {
    private static final long serialVersionUID = -6448713721663253768L;

    public NotContainsKeyException() {
        super("not containsKey!");
    }

    public NotContainsKeyException(String key) {
        super("not containsKey: " + key);
    }
}
