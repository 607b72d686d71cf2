/*
 * Static helpers for AES in CTR mode with no padding, paired with Base64 for text transport.
 * Encryption turns the string into UTF-8 bytes, runs encryptAesRaw and Base64-encodes the result
 * without line breaks. Decryption reverses those steps. The caller supplies every key and IV, and
 * the class holds no state. The plain Base64 helpers log any failure and return an empty string.
 */
package com.jalrovik.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.log.Logger2;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtils {
    /**
     * Empty content or an empty decoded payload yields null, while an empty key throws. The key
     * bytes must number 16, 24 or 32 and the IV 16, or Cipher.init throws.
     */
    public static String decryptAesBase64(String content, String key, byte[] iv) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] decodedBytes = TextUtils.isEmpty(content) ? null : Base64.decode(content, Base64.NO_WRAP);
        if (decodedBytes == null || decodedBytes.length == 0) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("Secret Key is null");
        }
        Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(decodedBytes);
        // Uses the platform default charset, which is UTF-8 on Android, to match what
        // encryptAesRaw produced.
        return new String(decrypted);
    }

    /**
     * Base64.DEFAULT wraps lines at 76 characters and ends with a newline. A null or empty input
     * returns "", the same as a failure.
     */
    public static String base64EncodeUtf8(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                byte[] encoded = Base64.encode(input.getBytes(), Base64.DEFAULT);
                return new String(encoded, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return "";
    }

    public static String base64DecodeUtf8(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                byte[] decoded = Base64.decode(input, Base64.DEFAULT);
                return new String(decoded, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return "";
    }

    /**
     * Empty content gives null, but an empty key throws a plain Exception here.
     */
    public static String encryptAesBase64(String content, String key, byte[] iv) throws Exception {
        byte[] encrypted;
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            if (TextUtils.isEmpty(key)) {
                throw new Exception("Secret Key is null");
            }
            encrypted = encryptAesRaw(content, key, iv);
        }
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * CTR keeps the length, so a 5-byte input such as "hello" gives 5 bytes, which
     * encryptAesBase64 turns into 8 Base64 characters.
     */
    public static byte[] encryptAesRaw(String content, String key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Has no empty or null guards, and the key is read as ASCII bytes.
     */
    public static String decryptAesWithIv(String content, String key, String iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES");
        Cipher cipher = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static String encryptAesWithIv(String content, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Counts characters, not bytes, so a 16-character key containing non-ASCII letters passes
        // here but makes more than 16 bytes and fails in Cipher.init.
        if (key == null || key.length() != 16) {
            return null;
        }
        byte[] encrypted = encryptAesRaw(content, key, iv.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP).replaceAll("\r|\n", "");
    }
}
