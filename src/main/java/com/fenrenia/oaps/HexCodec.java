/*
 * Converts between bytes and lowercase hexadecimal text, two characters per byte, high nibble
 * first. The static encodeHex and decodeHex do the work; the instance methods wrap them for byte
 * arrays holding hex text and for String or array objects, turning class cast failures into
 * EncodeException or DecodeException.
 */
package com.fenrenia.oaps;

/**
 * Hex 编解码
 */
public class HexCodec {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    public static byte[] decodeHex(char[] data) throws DecodeException {

        int len = data.length;

        // An odd length cannot pair into whole bytes, so it is rejected before any output is
        // built.
        if ((len & 0x01) != 0) {
            throw new DecodeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        for (int i = 0, j = 0; j < len; i++) {
            // The first character gives the high four bits and the second the low four; for "a3",
            // 10 << 4 | 3 gives 163, stored as byte -93.
            int f = digitValue(data[j], j) << 4;
            j++;
            f = f | digitValue(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;

    }

    public static char[] encodeHex(byte[] data) {

        int l = data.length;

        char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking before the unsigned shift keeps the index within 0 to 15 even for negative
            // bytes; byte -93 yields 'a' then '3'.
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }

        return out;
    }

    public byte[] encodeHexToBytes(byte[] encoded) {
        char[] encodedChars = encodeHex(encoded);

        return new String(encodedChars).getBytes();
    }

    public Object encodeHexObject(Object object) throws EncodeException {
        try {
            if (object instanceof String) {
                byte[] bytes = ((String) object).getBytes();
                return encodeHex(bytes);
            }
            return encodeHex((byte[]) object);
        } catch (ClassCastException e) {
            throw new EncodeException(e.getMessage());
        }
    }

    public static int digitValue(char digit, int index) throws DecodeException {
        // Character.digit accepts uppercase letters too, so decoding ignores case while encoding
        // writes lowercase.
        int value = Character.digit(digit, 16);
        if (value == -1) {
            throw new DecodeException("Illegal hexadecimal charcter " + digit
                    + " at index " + index);
        }
        return value;
    }

    public byte[] decodeHexBytes(byte[] encoded) throws DecodeException {
        char[] chars = new String(encoded).toCharArray();
        return decodeHex(chars);
    }

    public Object decodeHexObject(Object object) throws DecodeException {
        try {
            if (object instanceof String) {
                char[] chars = ((String) object).toCharArray();
                return decodeHex(chars);
            }
            return decodeHex((char[]) object);
        } catch (ClassCastException e) {
            throw new DecodeException(e.getMessage());
        }
    }
}
