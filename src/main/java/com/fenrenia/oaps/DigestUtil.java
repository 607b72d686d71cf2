/*
 * Computes MD5 and SHA-1 digests of strings or byte arrays and returns them either as raw bytes or
 * as hex text built from HexCodec.encodeHex. Every call gets a new MessageDigest through
 * getDigest, so no digest state is shared between calls or threads. String inputs are turned into
 * bytes with the platform default charset before hashing, so the same text can hash differently on
 * platforms with different defaults.
 */
package com.fenrenia.oaps;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown as an unchecked RuntimeException that keeps only the
            // message, so callers need no checked handling.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static MessageDigest getSha1Digest() {
        // "SHA" is the standard JCA name for SHA-1, so the digest is 20 bytes long.
        return getDigest("SHA");
    }

    public static String md5HexOfString(String data) {
        return new String(HexCodec.encodeHex(md5BytesOfString(data)));
    }

    public static byte[] sha1BytesOfString(String data) {
        return sha1Bytes(data.getBytes());
    }

    public static String sha1HexOfString(String data) {
        return new String(HexCodec.encodeHex(sha1BytesOfString(data)));
    }

    public static byte[] md5BytesOfString(String data) {
        return md5Bytes(data.getBytes());
    }

    public static byte[] sha1Bytes(byte[] data) {
        return getSha1Digest().digest(data);
    }

    public static String sha1HexOfBytes(byte[] data) {
        return new String(HexCodec.encodeHex(sha1Bytes(data)));
    }

    public static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    public static String md5HexOfBytes(byte[] data) {
        return new String(HexCodec.encodeHex(md5Bytes(data)));
    }

    public static byte[] md5Bytes(byte[] data) {
        // MD5 digests are 16 bytes long.
        return getMd5Digest().digest(data);
    }
}
