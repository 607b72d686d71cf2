/*
 * Computes MD5 digests as lowercase hex strings from text, raw bytes or a file's contents. Text is
 * encoded to bytes, UTF-8 by default, and passed to the byte-array method. File data is fed to the
 * digest in chunks. Both paths share one hex converter, which turns each digest byte into two
 * characters.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final int BYTE_BUFFER_LENGTH = 1024;

    public static String calcMd5(String value) {
        return calcMd5(value, "UTF-8");
    }

    /**
     * A null value returns null. A null charset falls back to UTF-8. An unsupported charset name
     * prints the stack trace and returns null.
     */
    private static String calcMd5(String value, String charsetName) {
        if (value == null) {
            return null;
        }

        if (charsetName == null) {
            charsetName = "UTF-8";
        }

        try {
            byte[] bytes = value.getBytes(charsetName);
            return calcMd5(bytes);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String convertToHexString(byte[] data) {
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < data.length; offset++) {
            // Java bytes are signed, so adding 256 maps negatives to 0..255; for example, -1
            // becomes 255 and prints as "ff".
            int i = data[offset];
            if (i < 0) {
                i += 256;
            }

            // Pads values below 16 so every byte gives exactly two characters; for example, 10
            // becomes "0a" rather than "a".
            if (i < 16) {
                buf.append("0");
            }

            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }

    /**
     * Reads the file in 1024-byte chunks. A file that cannot be opened or read to the end yields
     * "", since the digest is only created after the stream opens and is dropped on a read error.
     */
    public static String getMD5(File file) {
        MessageDigest messagedigest = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            messagedigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BYTE_BUFFER_LENGTH];
            int len = in.read(buffer, 0, BYTE_BUFFER_LENGTH);
            // read returns -1 at end of stream, which ends the loop.
            while (len > 0) {
                messagedigest.update(buffer, 0, len);
                len = in.read(buffer, 0, BYTE_BUFFER_LENGTH);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            messagedigest = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return messagedigest != null ? convertToHexString(messagedigest.digest()) : "";
    }

    public static String calcMd5(byte[] input) {
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            md.update(input);
            byte[] md5Bytes = md.digest();
            return convertToHexString(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable. The result is then the decimal String.hashCode of
        // the UTF-8 decoded input, not a hex digest, and it may be negative.
        return String.valueOf(new String(input, StandardCharsets.UTF_8).hashCode());
    }
}
