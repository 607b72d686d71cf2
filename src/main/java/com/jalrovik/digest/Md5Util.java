package com.jalrovik.digest;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers: lower-case hex digests of strings and files.
 */
public final class Md5Util {
    private static final String TAG = "Md5Util";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    private static final int BUFFER_SIZE = 8 * 1024;

    private Md5Util() {
    }

    /**
     * Lower-case hex form of the bytes; null gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    /**
     * MD5 of the UTF-8 bytes of the text; null or a missing algorithm gives an empty string.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "md5 error: " + e.getMessage());
            return "";
        }
    }

    /**
     * MD5 of the file at the absolute path; an empty path or unreadable file gives an empty string.
     */
    public static String getMd5(String fileAbsolutePath) {
        if (TextUtils.isEmpty(fileAbsolutePath)) {
            return "";
        }
        return getFileMd5(new File(fileAbsolutePath));
    }

    /**
     * MD5 of the file content; a null, missing or unreadable file gives an empty string.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return toHexString(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e(TAG, "getFileMd5 error: " + e.getMessage());
            return "";
        }
    }
}
