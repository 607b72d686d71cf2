/*
 * Encrypts and decrypts strings with AES in CTR mode, using a caller-supplied key and a fixed
 * counter block. Results are carried as Base64 text. aesEncrypt turns UTF-8 text into cipher bytes
 * and then into Base64. aesDecrypt reverses those steps in the opposite order.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * CTR turns AES into a stream cipher, so the cipher output is as long as the input and no
     * padding is needed.
     */
    private static final String AES_ENCRYPT_MODE = "AES/CTR/Nopadding";
    public static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";
    /**
     * Its UTF-8 bytes form the 16-byte counter block, the length CTR requires, for both encryption
     * and decryption.
     */
    private static String RANDOM_KEY = "pxk34nQn0JHlG3dp";

    /**
     * Returns null for null or empty input. The decrypted bytes are turned into text with the
     * platform default charset.
     */
    public static String aesDecrypt(String encrypted, String key) throws Exception {
        return TextUtils.isEmpty(encrypted) ? null : new String(aesDecryptByBytes(base64Decode(encrypted), key));
    }

    public static byte[] aesDecryptByBytes(byte[] encryptedBytes, String key) throws Exception {
        // The key's bytes must number 16, 24 or 32, or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance = Cipher.getInstance(AES_ENCRYPT_MODE);
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, secretKeySpec,  new IvParameterSpec(RANDOM_KEY.getBytes(StandardCharsets.UTF_8)));
        return instance.doFinal(encryptedBytes);
    }

    public static String aesEncrypt(String content, String key) throws Exception {
        return base64Encode(aesEncryptToBytes(content, key));
    }

    public static byte[] aesEncryptToBytes(String content, String key) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance = Cipher.getInstance(AES_ENCRYPT_MODE);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, secretKeySpec, new IvParameterSpec(RANDOM_KEY.getBytes(StandardCharsets.UTF_8)));
        return instance.doFinal(content.getBytes("UTF-8"));
    }

    private static byte[] base64Decode(String base64) throws Exception {
        // Flag 0 is Base64.DEFAULT.
        return TextUtils.isEmpty(base64) ? null : Base64.decode(base64, 0);
    }

    private static String base64Encode(byte[] bytes) {
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
        return Base64.encodeToString(bytes, 0);
    }
}
