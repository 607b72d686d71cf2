package com.jalrovik.builder;

/**
 * Builds strings from parts.
 */
public final class StringBuilderUtil {

    private StringBuilderUtil() {
    }

    /**
     * Appends every part to the builder in order (null parts as "null") and returns its text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
