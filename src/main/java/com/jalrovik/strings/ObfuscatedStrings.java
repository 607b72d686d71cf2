package com.jalrovik.strings;

/**
 * Holds encoded segments that are turned back into text only through decode. The segments are
 * joined in a fixed order, so editing or reordering one changes the whole result.
 */
public final class ObfuscatedStrings {

    public static final int[] segmentA = {121, 101, 101, 97, 98, 43, 62, 62};

    public static final int[] segmentB = {124, 117, 97};

    public static final int[] segmentC = {60, 100, 98, 116, 99, 101, 99, 112, 114, 116};

    public static final int[] segmentD = {60, 98, 118};

    public static final int[] segmentE = {60, 120, 127};

    public static final int[] segmentF = {63, 121, 116, 104, 101, 112, 97, 124, 126, 115, 120, 125, 116};

    public static final int[] segmentG = {63, 114, 126, 124};

    // The second set, read by decode(); SEGMENT_1, SEGMENT_2, SEGMENT_5 and SEGMENT_6 hold the
    // same values as segmentA, segmentB, segmentF and segmentG.
    public static final int[] SEGMENT_1 = {121, 101, 101, 97, 98, 43, 62, 62};
    public static final int[] SEGMENT_2 = {124, 117, 97};
    public static final int[] SEGMENT_3 = {60, 100, 97, 118, 99, 112, 117, 116};
    public static final int[] SEGMENT_4 = {60, 118, 125};
    public static final int[] SEGMENT_5 = {63, 121, 116, 104, 101, 112, 97, 124, 126, 115, 120, 125, 116};
    public static final int[] SEGMENT_6 = {63, 114, 126, 124};

    // Joins SEGMENT_1 to SEGMENT_6, XOR-ing every value with 0x11.
    public static String decode() {
        // Output order follows this array, not the field names.
        final int[][] data = {SEGMENT_1, SEGMENT_2, SEGMENT_3, SEGMENT_4, SEGMENT_5, SEGMENT_6};
        return decode(data);
    }

    // Joins the segments in order and XORs every value with 17 (0x11) to rebuild the text.
    public static String decode(int[]... segments) {
        // Sizes the output buffer to the total length of all segments, so every segment fits
        // without resizing.
        int total = 0;
        for (int i = 0; i < segments.length; i++) {
            total += segments[i].length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (int i = 0; i < segments.length; i++) {
            int[] segment = segments[i];
            int length = segment.length;
            byte[] decoded = new byte[length];
            for (int j = 0; j < length; j++) {
                // Each value is XORed with 17 and then cut down to a byte.
                decoded[j] = (byte) (segment[j] ^ 17);
            }
            System.arraycopy(decoded, 0, result, offset, segments[i].length);
            offset += segments[i].length;
        }
        // Uses the platform default charset.
        return new String(result);
    }

    /**
     * Differs from decodeWithSegmentD only in the fourth segment.
     */
    public static String decodeWithSegmentE() {
        return decode(segmentA, segmentB, segmentC, segmentE, segmentF, segmentG);
    }

    public static String decodeWithSegmentD() {
        return decode(segmentA, segmentB, segmentC, segmentD, segmentF, segmentG);
    }
}
