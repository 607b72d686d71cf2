package com.jalrovik.builders;

/**
 * Starts log-line builders.
 */
public final class StringBuilderOutlines {

    private StringBuilderOutlines() {
    }

    /**
     * A builder holding prefix, value and the next label, ready for the next value.
     */
    public static StringBuilder startBuilder(String prefix, long value, String nextLabel) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(nextLabel);
        return builder;
    }
}
