/*
 * Immutable holder of five values set once in the constructor: a value, a label, a hint, an extra
 * string and an enabled flag.
 */
package com.jalrovik.model;

public final class ValueHolder {

    public final String value;

    public final String label;

    public final boolean enabled;

    public final String hint;

    public final String extra;

    public ValueHolder(String value, String label, boolean enabled, String hint, String extra) {
        this.value = value;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.extra = extra;
    }
}
