/*
 * Collects static helpers for hex-encoding MD5 digests and 16-byte arrays, converting between
 * strings and UTF-8 bytes, escaping a few URL characters, and parsing numbers from strings. The
 * parsers trim their input and return zero or a caller default on null or malformed text instead
 * of throwing. getBoolean and every getInt overload end in the radix-aware getInt.
 */
package com.heytap.service.accountsdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Utilities {
    /**
     * Lowercase hex digits indexed by nibble value, used only by encode.
     */
    private static final char[] HEXADECIMAL = new char[]{'0', '1', '2', '3', '4','5','6','7','8','9','a','b','c','d','e','f'};

    /**
     * Returns the 32-character lowercase hex form of the MD5 digest, or an empty string if the
     * platform has no MD5 provider.
     */
    public static String getMD5(byte[] source) {
        String s = "";

        try {
            MessageDigest tmp = MessageDigest.getInstance("MD5");
            byte[] md = tmp.digest(source);
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < md.length; ++i) {
                // Masking with 255 turns the signed byte into 0..255, so -1 prints as "ff" rather
                // than "ffffffff".
                int v = md[i] & 255;
                // Integer.toHexString drops leading zeros, so byte 0x0A alone would give "a"; the
                // padding makes it "0a" and keeps two characters per byte.
                if (v < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(v));
            }

            s = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 unavailable: fall back to an empty digest string
        }

        return s;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * Null yields an empty array rather than null.
     */
    public static byte[] getUTF8Bytes(String s) {
        if(s == null) {
            return new byte[0];
        } else {
            try {
                return s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // writeUTF emits modified UTF-8, which differs from standard UTF-8 for NUL and
                // supplementary characters. It throws UTFDataFormatException, an IOException, for
                // text over 65535 encoded bytes, so that case returns an empty array.
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(bos);
                    dos.writeUTF(s);
                    byte[] bytes = bos.toByteArray();
                    bos.close();
                    dos.close();
                    // skip the two-byte length prefix written by writeUTF
                    byte[] result = new byte[bytes.length - 2];
                    System.arraycopy(bytes, 2, result, 0, result.length);
                    return result;
                } catch (IOException ioException) {
                    return new byte[0];
                }
            }
        }
    }

    public static String getUTF8String(byte[] bytes) {
        return bytes == null?"":getUTF8String(bytes, 0, bytes.length);
    }

    /**
     * Null or an unsupported charset gives ""; an out-of-range start or length still throws from
     * the String constructor.
     */
    public static String getUTF8String(byte[] bytes, int start, int length) {
        if(bytes == null) {
            return "";
        } else {
            try {
                return new String(bytes, start, length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }

    /**
     * Only space, brackets and the vertical bar are replaced, so "a b|c" becomes "a%20b%7Cc";
     * percent signs and other reserved characters pass through unchanged, and null input throws.
     */
    public static String escapeSpecialCharForUrlSegments(String s) {
        return s.replace(" ", "%20").replace("[", "%5B").replace("]", "%5D").replace("|", "%7C");
    }

    /**
     * Any nonzero decimal value is true: "2" and "-1" are true, while null, "0" and unparseable
     * text such as "yes" are false.
     */
    public static boolean getBoolean(String str) {
        return getInt(str) != 0;
    }

    public static int getInt(String str) {
        return getInt(10, str);
    }

    public static int getInt(String str, int defaultValue) {
        return getInt(10, str, defaultValue);
    }

    public static int getInt(int radix, String str) {
        return getInt(radix, str, 0);
    }

    public static int getInt(int radix, String str, int defaultValue) {
        if(str == null) {
            return defaultValue;
        } else {
            try {
                // Parsing as long and then casting keeps the low 32 bits, so "4294967297" returns
                // 1 instead of the default; only text beyond long range falls back to the default.
                return (int)Long.parseLong(str.trim(), radix);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static long getLong(String str) {
        if(str == null) {
            return 0L;
        } else {
            try {
                return Long.parseLong(str.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    public static float getFloat(String str) {
        if(str == null) {
            return 0.0F;
        } else {
            try {
                return Float.parseFloat(str.trim());
            } catch (NumberFormatException e) {
                return 0.0F;
            }
        }
    }

    public static double getDouble(String str) {
        if(str == null) {
            return 0.0D;
        } else {
            try {
                return Double.parseDouble(str.trim());
            } catch (NumberFormatException e) {
                return 0.0D;
            }
        }
    }

    /**
     * Turns exactly 16 bytes, such as an MD5 digest, into 32 hex characters, high nibble first, so
     * byte 0xA5 becomes "a5". Any other length returns null, and a null array throws.
     */
    public static String encode(byte[] buf) {
        if(buf.length == 16) {
            char[] code = new char[32];

            for(byte i = 0; i < 16; i = (byte)(i + 1)) {
                byte val = (byte)(buf[i] & 15);
                // Masking before the shift keeps the nibble in 0..15 even for negative bytes, so
                // it is always a valid index into HEXADECIMAL.
                byte val1 = (byte) ((buf[i] & 240) >> 4);
                code[i*2] = HEXADECIMAL[val1];
                code[i*2+1] = HEXADECIMAL[val];
            }

            return new String(code);
        } else {
            return null;
        }
    }

}
