package com.jalrovik.strings;

/**
 * Holds byte values that become text only through decode(). The segments are joined in a fixed
 * order, so editing or reordering one changes the whole result.
 */
public final class ObfuscatedStrings {

    public static final int[] SEGMENT_1 = {121, 101, 101, 97, 98, 43, 62, 62};
    public static final int[] SEGMENT_2 = {124, 117, 97};
    public static final int[] SEGMENT_3 = {60, 100, 97, 118, 99, 112, 117, 116};
    public static final int[] SEGMENT_4 = {60, 118, 125};
    public static final int[] SEGMENT_5 = {63, 121, 116, 104, 101, 112, 97, 124, 126, 115, 120, 125, 116};
    public static final int[] SEGMENT_6 = {63, 114, 126, 124};

    // Joins all segments, XOR-ing every value with 0x11.
    public static String decode() {
        // Output order follows this array, not the field names.
        final int[][] data = {SEGMENT_1, SEGMENT_2, SEGMENT_3, SEGMENT_4, SEGMENT_5, SEGMENT_6};

        int totalLength = 0;
        for (int i = 0; i < data.length; i++) {
            totalLength += data[i].length;
        }

        // Sized to the sum of all segment lengths, so every decoded byte fills exactly one slot.
        byte[] combined = new byte[totalLength];
        int pos = 0;
        for (int i = 0; i < data.length; i++) {
            byte[] decoded = new byte[data[i].length];
            for (int j = 0; j < data[i].length; j++) {
                decoded[j] = (byte) (data[i][j] ^ 0x11);
            }
            System.arraycopy(decoded, 0, combined, pos, decoded.length);
            pos += decoded.length;
        }

        // Bytes become text with the platform default charset.
        return new String(combined);
    }
}
