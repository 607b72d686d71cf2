/*
 * Rebuilds two strings at run time from integer fragments; both use the same parts in the same
 * order except the fourth, where decodeFirst uses part4 and decodeSecond uses part3.
 */
package com.jalrovik.strings2;

public final class StringDecoder {

    public static final int[] part0 = {0x79, 0x65, 0x65, 0x61, 0x62, 0x2b, 0x3e, 0x3e};

    public static final int[] part1 = {0x7c, 0x75, 0x61};

    public static final int[] part2 = {0x3c, 0x64, 0x62, 0x74, 0x63, 0x65, 0x63, 0x70, 0x72, 0x74};

    public static final int[] part3 = {0x3c, 0x62, 0x76};

    public static final int[] part4 = {0x3c, 0x78, 0x7f};

    public static final int[] part5 = {0x3f, 0x79, 0x74, 0x68, 0x65, 0x70, 0x61, 0x7c, 0x7e, 0x73, 0x78, 0x7d, 0x74};

    public static final int[] part6 = {0x3f, 0x72, 0x7e, 0x7c};

    public static String decodeFirst() {
        return decode(part0, part1, part2, part4, part5, part6);
    }

    public static String decodeSecond() {
        return decode(part0, part1, part2, part3, part5, part6);
    }

    // XORs every value with 17 and joins the parts into one string.
    public static String decode(int[] ...parts) {
        final int xorValue = 17;

        int totalSize = 0;
        for (int[] part : parts) {
            totalSize += part.length;
        }
        // The buffer is sized to the summed part lengths so each decoded part lands at consecutive
        // offsets tracked by pos.
        byte[] temp = new byte[totalSize];
        int pos = 0;
        for (int j = 0; j < parts.length; j++) {
            byte[] target = new byte[parts[j].length];
            for (int i = 0; i < target.length; i++) {
                // The byte cast keeps the low 8 bits of each XOR result; for example 0x41 ^ 17
                // gives 0x50.
                target[i] = (byte) (parts[j][i] ^ xorValue);
            }
            System.arraycopy(target, 0, temp, pos, parts[j].length);
            pos += parts[j].length;
        }
        // The bytes are turned into text with the platform default charset.
        return new String(temp);
    }

}
