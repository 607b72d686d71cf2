/*
 * Parses IPv6 text into its 16 bytes and dotted IPv4 text into 4 bytes, returning null instead of
 * throwing when the text is not an address. textToNumericFormatV6 scans hex groups left to right
 * and writes two bytes per group. It remembers where a '::' appeared and hands a trailing dotted
 * part to textToNumericFormatV4. Finally it shifts the bytes written after the '::' to the end of
 * the array. isIPv6LiteralAddress only checks that result for null.
 */
package com.oblefen.ssdk.util;

/**
 * Checks the text form of IPv6 addresses.
 */
public final class IPV6AddressUtil {

    /**
     * Address length in bytes; the loop index j counts bytes written against it.
     */
    private static final int INADDR16SZ = 16;

    /**
     * Bytes per 16-bit group.
     */
    private static final int INT16SZ = 2;

    private IPV6AddressUtil() {
    }

    /**
     * Whether the text is an IPv6 literal: eight groups of up to four hex digits, with at most one
     * "::" standing for a run of zero groups, optionally ending in a dotted IPv4 address, and an
     * optional "%zone" suffix.
     */
    public static boolean isIPv6LiteralAddress(String src) {
        return src != null && textToNumericFormatV6(src) != null;
    }

    /**
     * The 16 address bytes of an IPv6 literal, or null when the text is not one.
     */
    public static byte[] textToNumericFormatV6(String src) {
        // The shortest accepted literal is "::", which has two characters.
        if (src.length() < 2) {
            return null;
        }
        char[] srcb = src.toCharArray();
        byte[] dst = new byte[INADDR16SZ];
        int srcbLength = srcb.length;
        // A '%' starts a zone suffix that parsing stops before; a '%' as the last character (empty
        // zone) is rejected.
        int pc = src.indexOf('%');
        if (pc == srcbLength - 1) {
            return null;
        }
        if (pc != -1) {
            srcbLength = pc;
        }
        int colonp = -1;
        int i = 0;
        int j = 0;
        // A leading colon is valid only as part of '::'; skipping the first colon lets the loop
        // read the second as the empty-group marker.
        if (srcb[i] == ':') {
            if (srcb[++i] != ':') {
                return null;
            }
        }
        int curtok = i;
        boolean sawXdigit = false;
        int val = 0;
        while (i < srcbLength) {
            char ch = srcb[i++];
            int chval = Character.digit(ch, 16);
            if (chval != -1) {
                val <<= 4;
                val |= chval;
                // Each hex digit shifts the group left 4 bits, so a group past 0xffff fails, e.g.
                // "12345" reaches 0x12345.
                if (val > 0xffff) {
                    return null;
                }
                sawXdigit = true;
                continue;
            }
            if (ch == ':') {
                curtok = i;
                // A colon with no digits since the previous one marks '::'; colonp records the
                // byte offset of the zero run, and a second '::' fails.
                if (!sawXdigit) {
                    if (colonp != -1) {
                        return null;
                    }
                    colonp = j;
                    continue;
                } else if (i == srcbLength) {
                    return null;
                }
                // Rejects a ninth group.
                if (j + INT16SZ > INADDR16SZ) {
                    return null;
                }
                dst[j++] = (byte) ((val >> 8) & 0xff);
                dst[j++] = (byte) (val & 0xff);
                sawXdigit = false;
                val = 0;
                continue;
            }
            if (ch == '.' && ((j + 4) <= INADDR16SZ)) {
                String ia4 = src.substring(curtok, srcbLength);
                int dotCount = 0;
                int index = 0;
                while ((index = ia4.indexOf('.', index)) != -1) {
                    dotCount++;
                    index++;
                }
                if (dotCount != 3) {
                    return null;
                }
                byte[] v4addr = textToNumericFormatV4(ia4);
                if (v4addr == null) {
                    return null;
                }
                for (int k = 0; k < 4; k++) {
                    dst[j++] = v4addr[k];
                }
                sawXdigit = false;
                break;
            }
            return null;
        }
        // The last group has no colon after it, so it is stored here.
        if (sawXdigit) {
            if (j + INT16SZ > INADDR16SZ) {
                return null;
            }
            dst[j++] = (byte) ((val >> 8) & 0xff);
            dst[j++] = (byte) (val & 0xff);
        }
        // Moves the n bytes written after '::' to the end and zeros their old place; e.g. "1::2"
        // has j=4, colonp=2, n=2, so group 2 moves to bytes 14-15. A full array with '::' fails,
        // since '::' must stand for at least one group.
        if (colonp != -1) {
            int n = j - colonp;
            if (j == INADDR16SZ) {
                return null;
            }
            for (i = 1; i <= n; i++) {
                dst[INADDR16SZ - i] = dst[colonp + n - i];
                dst[colonp + n - i] = 0;
            }
            j = INADDR16SZ;
        }
        // Without '::', the groups (and any IPv4 tail) must fill exactly 16 bytes.
        if (j != INADDR16SZ) {
            return null;
        }
        return dst;
    }

    /**
     * The four bytes of a dotted decimal IPv4 address, or null when the text is not one.
     */
    public static byte[] textToNumericFormatV4(String src) {
        // Limit -1 keeps empty trailing parts, so "1.2.3." gives four parts with an empty last one
        // and is rejected.
        String[] parts = src.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] res = new byte[4];
        for (int i = 0; i < 4; i++) {
            String part = parts[i];
            // Each part must be 1 to 3 decimal digits with a value up to 255; leading zeros are
            // accepted, so "010" reads as 10.
            if (part.isEmpty() || part.length() > 3) {
                return null;
            }
            int value = 0;
            for (int k = 0; k < part.length(); k++) {
                int digit = Character.digit(part.charAt(k), 10);
                if (digit < 0) {
                    return null;
                }
                value = value * 10 + digit;
            }
            if (value > 255) {
                return null;
            }
            // Values above 127 are stored as negative bytes, e.g. 200 becomes -56.
            res[i] = (byte) value;
        }
        return res;
    }
}
