package com.jalrovik.comparisons;

/**
 * Comparisons for sorting.
 */
public final class CompareUtils {

    private CompareUtils() {
    }

    /**
     * @return negative, zero or positive as {@code x} is less than, equal to or greater than
     * {@code y}
     */
    public static int compare(int x, int y) {
        return Integer.compare(x, y);
    }
}
