/*
 * AES in CTR mode with no padding, with Base64 for text transport. The WithPassKey methods take a
 * key string and raw IV bytes. The encrypt and decrypt methods take key and IV strings, fall back
 * to S_KEY when no key is given, and derive the IV from getIvParameter on each call. Plain Base64
 * string helpers sit alongside and return an empty string on empty input or failure rather than
 * throwing.
 */
package com.platform.account.base.utils.security;

import android.text.TextUtils;
import android.util.Base64;

import com.platform.account.base.log.AccountLogUtil;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AcAesUtils {


    /**
     * Required key length in characters for the string encrypt path; for ASCII keys this is 16
     * bytes, that is AES-128.
     */
    private static final int LENGTH = 16;

    /**
     * CTR works as a stream mode, so ciphertext has the same byte length as the plaintext and
     * needs no padding, but the IV must be 16 bytes.
     */
    private static final String AES_ENCRYPT_MODE = "AES/CTR/Nopadding";
    private static final String AES_ALGORITHM = "AES";
    /**
     * Set once when the class loads; it is the fallback key for every method that accepts a null
     * or empty key.
     */
    private static final String S_KEY = getKey();

    private static final String getKey() {
        String temp = "";
        return temp;
    }

    /**
     * The bytes of this string, in the platform default charset, become the IV, and AES init
     * rejects any IV length other than 16.
     */
    private static String getIvParameter() {
        return UCXor8Util.encrypt("");
    }

    public static String aesEncryptWithPassKey(String content, String secretKey, byte[] keyBytes) throws Exception {
        byte[] result = aesEncryptToBytesWithPassKey(content, secretKey, keyBytes);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8.
     */
    public static String base64Decode(String base64Content) {
        try {
            if (!TextUtils.isEmpty(base64Content)) {
                return new String(Base64.decode(base64Content, Base64.DEFAULT), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return "";
    }

    /**
     * Encodes the platform-default-charset bytes; Base64.DEFAULT inserts line breaks into long
     * output.
     */
    public static String base64Encode(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                return new String(Base64.encode(content.getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return "";
    }

    /**
     * Returns null for empty content but throws for an empty key.
     */
    private static byte[] aesEncryptToBytesWithPassKey(String content, String secretKey, byte[] keyBytes) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (TextUtils.isEmpty(secretKey)) {
            throw new Exception("Secret Key is null");
        }
        return encryptInternal(content, secretKey, keyBytes);
    }

    /**
     * The key bytes use the platform default charset and must total 16, 24 or 32 bytes, or init
     * throws InvalidKeyException.
     */
    private static byte[] encryptInternal(String content, String secretKey, byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(AES_ENCRYPT_MODE);
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), AES_ALGORITHM),algorithmParameterSpec);
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] base64DecodeByte(String base64content) {
        return TextUtils.isEmpty(base64content) ? null : Base64.decode(base64content, Base64.NO_WRAP);
    }

    /**
     * Returns null for empty ciphertext and throws NullPointerException for an empty key. The
     * plaintext is rebuilt with the platform default charset, while the encrypt side uses UTF-8.
     */
    private static String aesDecryptByBytesWithPassKey(byte[] content, String secretKey, byte[] keyBytes) throws Exception {
        if (content == null || content.length == 0) {
            return null;
        }
        if (TextUtils.isEmpty(secretKey)) {
            throw new NullPointerException("Secret Key is null");
        }

        Cipher cipher = Cipher.getInstance(AES_ENCRYPT_MODE);
        AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), AES_ALGORITHM),algorithmParameterSpec);
        byte[] result = cipher.doFinal(content);
        return new String(result);
    }

    public static String aesDecryptWithPassKey(String content, String secretKey, byte[] keyBytes) throws Exception {
        return TextUtils.isEmpty(content) ? null : aesDecryptByBytesWithPassKey(base64DecodeByte(content), secretKey, keyBytes);
    }

    /**
     * URL_SAFE writes '-' and '_' instead of '+' and '/', so the text can go into URLs without
     * escaping.
     */
    public static String base64EncodeSafe(byte[] result) {
        return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        return decrypt(content, S_KEY, getIvParameter());
    }

    public static String encrypt(String content) throws Exception {
        return encrypt(content, S_KEY, getIvParameter());
    }

    /**
     * Returns null for empty content, or when the key is not exactly LENGTH characters, instead of
     * throwing. A null key falls back to S_KEY before the length check.
     */
    private static String encrypt(String content, String secretKey, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (secretKey == null) {
            secretKey = S_KEY;
        }

        if (secretKey.length() != LENGTH) {
            return null;
        }

        String encryptedBytes = Base64.encodeToString(encryptInternal(content, secretKey, iv.getBytes()), Base64.NO_WRAP);

        return encryptedBytes.replaceAll("\r|\n", "");
    }


    /**
     * Has no empty or length checks, so bad input throws from Base64 or Cipher. The key is read as
     * US-ASCII, which gives the same bytes as encryptInternal for ASCII keys.
     */
    public static String decrypt(String crypted, String secretKey, String iv) throws Exception {
        byte[] raw = secretKey.getBytes(StandardCharsets.US_ASCII);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);
        Cipher cipher = Cipher.getInstance(AES_ENCRYPT_MODE);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted1 = Base64.decode(crypted, Base64.NO_WRAP);
        byte[] original = cipher.doFinal(encrypted1);
        return new String(original, StandardCharsets.UTF_8);
    }

    /**
     * A null or empty key is swapped for S_KEY before the private encrypt, which then applies the
     * length check.
     */
    public static String encrypt(String content, String secretKey) throws Exception {
        return encrypt(content, TextUtils.isEmpty(secretKey) ? S_KEY : secretKey, getIvParameter());
    }

    public static String decrypt(String content, String secretKey) throws Exception {
        return decrypt(content, TextUtils.isEmpty(secretKey) ? S_KEY : secretKey, getIvParameter());
    }
}
