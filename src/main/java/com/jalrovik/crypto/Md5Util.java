/*
 * Turns bytes or strings into digests and lowercase hex text, using a MessageDigest looked up by
 * the ALGORITHM_PLAIN name on each call, and builds an HMAC by hand from two nested digests. Each
 * method gets its own MessageDigest, so no digest state is shared between calls; the only shared
 * data is the HEX_DIGITS table. If the algorithm lookup fails, md5Digest, md5Hex, md5Package and
 * hmacMd5 return null, while md5String returns an empty string.
 */
package com.jalrovik.crypto;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 计算md5值
 */
public final class Md5Util {
    private static final String TAG = "MD5Util";
    /**
     * Indexed by a 4-bit value from 0 to 15 to give its lowercase hex character, so 10 maps to 'a'
     * and 15 to 'f'.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final String ALGORITHM_PLAIN = "";

    /**
     * Get MD5 byte[]
     *
     * @param data The data
     * @return The md5 byte[]
     */
    public static byte[] md5Digest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_PLAIN);
            // digest(data) feeds the input and finishes the hash in one call.
            return messageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError(TAG, "getMD5Byte error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Get MD5 String
     */
    public static String md5Hex(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_PLAIN);
            messageDigest.update(data);

            byte[] bData = messageDigest.digest();
            // Each digest byte becomes two characters, so the buffer starts at exactly twice the
            // digest length.
            int len = bData.length;
            StringBuffer sb = new StringBuffer(2 * len);
            for (int i = 0; i < len; i++) {
                // Masking with 0xf0 before the shift keeps the sign bit out of the index: for byte
                // 0x9C (-100) the high index is 9 and the low index is 12, giving "9c".
                byte byte0 = bData[i];
                char c0 = HEX_DIGITS[(byte0 & 0xf0) >> 4]; // 取字节中高4位的数字转换
                char c1 = HEX_DIGITS[byte0 & 0xf]; // 取字节中低位的数字转换
                sb.append(c0);
                sb.append(c1);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError(TAG, "getMD5String error: " + e.getMessage());
        }
        return null;
    }

    public static String md5String(String string) {
        String md5 = "";
        // A null input is logged and answered with an empty string rather than a
        // NullPointerException.
        if (string == null) {
            Logger2.logError(TAG, md5);
            return md5;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM_PLAIN);
            // The string is encoded as UTF-8 explicitly, so the digest does not depend on the
            // platform default charset.
            byte[] md5Bytes = messageDigest.digest(string.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(md5Bytes);
        }  catch (NoSuchAlgorithmException e) {
            return md5;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        // An empty array yields an empty string.
        if (bytes.length == 0) {
            return "";
        }

        // The loop reads only the clone, so the caller's array is not touched.
        byte[] buf = bytes.clone();
        char[] chars = new char[2 * buf.length];
        int i = 0;
        for (byte b : buf) {
            // b >> 4 sign-extends negative bytes and & 0xf then keeps only the high nibble: 0x9C
            // becomes 0xFFFFFFF9, then 9.
            chars[i++] = HEX_DIGITS[b >> 4 & 0xf];
            chars[i++] = HEX_DIGITS[b & 0xf];
        }

        return new String(chars);
    }

    public static String md5Package(String string) {
        try {
            final MessageDigest digest = MessageDigest.getInstance(ALGORITHM_PLAIN);
            // getBytes() uses the platform default charset, unlike md5String, so the two can
            // differ for non-ASCII input; a null string throws NullPointerException here.
            digest.update(string.getBytes());
            // BigInteger with signum 1 reads the digest as a non-negative number, so a leading
            // byte such as 0xFF does not make the value negative.
            return String.format("",
                    new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError(TAG, "md5PackageDigest error: " + e.getMessage());
        }

        return null;
    }

    /**
     * 使用HMAC-MD5算法计算消息的摘要。
     *
     * @param message 消息
     * @param key     密钥
     * @return 结果
     */
    public static String hmacMd5(String message, String key) {
        TextUtils.isEmpty("UTF-8");
        byte[] keyBytes;
        byte[] messageBytes;
        byte[] ipad = new byte[64];
        byte[] opad = new byte[64];
        // If UTF-8 is rejected, both strings fall back to the default charset; a null key or
        // message throws before this point.
        try {
            keyBytes = key.getBytes("UTF-8");
            messageBytes = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyBytes = key.getBytes();
            messageBytes = message.getBytes();
        }

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance(ALGORITHM_PLAIN);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        // A key longer than the 64-byte block is first replaced by its digest, and reset leaves
        // the digest ready for the inner hash.
        if (keyBytes.length > 64) {
            keyBytes = md5.digest(keyBytes);
            md5.reset();
        }

        // Positions past the key act as zero bytes, and 0 ^ 0x36 is 0x36, so filling the tail
        // directly gives the same pads; a 5-byte key fills positions 5 to 63.
        Arrays.fill(ipad, keyBytes.length, 64, (byte) 0x36);
        Arrays.fill(opad, keyBytes.length, 64, (byte) 0x5C);
        for (int i = 0; i < keyBytes.length; i++) {
            ipad[i] = (byte) (keyBytes[i] ^ 0x36);
            opad[i] = (byte) (keyBytes[i] ^ 0x5C);
        }

        // Inner hash over ipad followed by the message.
        md5.update(ipad);
        md5.update(messageBytes);
        byte[] dipad = md5.digest();

        md5.reset();
        md5.update(opad);
        // The outer hash covers opad followed by the first 16 bytes of the inner result.
        md5.update(dipad, 0, 16);
        byte[] result = md5.digest();
        if (result != null) {
            StringBuilder hexval = new StringBuilder(2 * result.length);
            for (byte aResult : result) {
                // Masking to 0..255 and prefixing values below 16 with "0" keeps two characters
                // per byte: 0x0A gives "0a".
                int v = aResult & (0xff);
                if (v < 16) {
                    hexval.append("0");
                }
                hexval.append(Integer.toString(v, 16));
            }

            return hexval.toString();
        }

        return null;
    }
}
