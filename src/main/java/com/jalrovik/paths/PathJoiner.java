package com.jalrovik.paths;

/**
 * Path text helper.
 */
public final class PathJoiner {

    private PathJoiner() {
    }

    /**
     * The two parts joined as they are (the caller supplies any separator).
     */
    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }
}
