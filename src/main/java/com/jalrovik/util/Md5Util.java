package com.jalrovik.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Response;

/**
 * MD5 digests as lower-case hex, hex encoding of bytes, and the file name part of a path.
 */
public final class Md5Util {

    private static final String TAG = "Md5Util";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private Md5Util() {
    }

    /** MD5 of the bytes as 32 lower-case hex digits, or "" when MD5 is unavailable. */
    public static String md5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(data));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "md5 error: " + e.getMessage());
            return "";
        }
    }

    /** MD5 of the UTF-8 bytes of the text; null text gives "". */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex of the bytes, two digits per byte. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes);
    }

    /** The last path segment, e.g. "a.jpg" for "/sdcard/x/a.jpg"; "" for an empty path. */
    public static String getFileSimpleName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    /** Clears the named preferences file of this app (the message box clears its old stores on open). */
    public static void apply(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The response with its TAP-APP-CONF-VER header set to the version; an empty version leaves it unchanged. */
    public static Response attachConfVersion(String version, Response response) {
        if (TextUtils.isEmpty(version)) {
            return response;
        }
        return response.newBuilder().header("TAP-APP-CONF-VER", version).build();
    }
}
