/*
 * Stateless string helpers for UTF-8 conversion, emptiness checks, right-to-left wrapping and
 * cutting strings to length.
 */
package com.jalrovik.util;

import android.text.BidiFormatter;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class StringUtil {
    public static byte[] getUtf8Bytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fallback path: writeUTF writes modified UTF-8 after a two-byte big-endian length, so
            // "ab" gives 00 02 61 62 and the copy below keeps 61 62. Text that encodes to more
            // than 65535 bytes throws there and returns an empty array.
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.writeUTF(str);
                byte[] encoded = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                dataOutputStream.close();
                // Strip the two-byte length prefix written by writeUTF
                byte[] result = new byte[encoded.length - 2];
                System.arraycopy(encoded, 2, result, 0, result.length);
                return result;
            } catch (IOException ioException) {
                return new byte[0];
            }
        }
    }

    public static String bytesToUtf8String(byte[] bytes) {
        try {
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return "";
        }
    }

    public static boolean isEmptyString(String str) {
        // The literal text "null" also counts as empty.
        return str == null || "null".equals(str) || "".equals(str);
    }

    public static String wrapBidi(String str) {
        // Layout direction 1 is right-to-left; only then is the text wrapped in bidi marks, so it
        // keeps its own direction inside right-to-left text.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            return BidiFormatter.getInstance().unicodeWrap(str);
        }
        return str;
    }

    public static String normalize(String str) {
        return str == null ? "" : str;
    }

    public static String truncate(int i, String str) {
        // Strings shorter than i come back unchanged, and longer ones are cut to i-1 characters.
        // With i=5, "abcd" stays as it is, while "abcde" and "abcdef" both become "abcd".
        return (TextUtils.isEmpty(str) || str.length() < i) ? str : TextUtils.substring(str, 0, i - 1);
    }
}
