/*
 * Computes MD5 digests of a file, a string or a byte array and renders each as 32 lower-case hex
 * characters. The file path streams the content through a MessageDigest in 8 KB chunks. The string
 * path encodes the text as UTF-8 and reuses the byte-array path. Both paths end in toHex, and null
 * input or a caught failure gives null after logging.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings.
 */
public final class MD5 {

    private static final String TAG = "MD5";

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * The MD5 of a file's content, or null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // A read may fill only part of the buffer, so only the first len bytes are fed to the
            // digest; -1 marks the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            XLog.e(TAG, "getFileMD5 error", e);
            return null;
        } finally {
            // Runs on every path, including when getInstance fails before the stream was opened
            // and in is still null.
            Closer.close(in);
        }
    }

    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        // A fixed UTF-8 encoding makes the same text give the same digest whatever the device's
        // default charset is.
        return getMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(data));
        } catch (NoSuchAlgorithmException e) {
            XLog.e(TAG, "getMD5 error", e);
            return null;
        }
    }

    /**
     * Writes two chars per byte, high nibble first. For the byte 0xff (value -1), the shift
     * sign-extends to -1 and the mask 0x0f cuts it to 15, giving "ff". A 16-byte digest gives 32
     * chars.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
