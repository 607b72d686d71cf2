package com.platform.usercenter.account.support.security;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field cipher of the account storage and the legacy protocols: {@link #encryptPwd} seals a text
 * under a key text (a user time, an account, a random number) and {@link #decrypt} opens it again
 * with the same key text. The AES key is the first 16 bytes of the SHA-256 of the key text; each
 * result is Base64 of a fresh 12-byte IV followed by the AES/GCM cipher text.
 */
public final class MyCoder {

    private static final String TAG = "MyCoder";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MyCoder() {
    }

    /**
     * @return the sealed text; "" for a null content or when the cipher fails
     */
    public static String encryptPwd(String key, String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encryptPwd failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * @return the opened text; "" for a null content, a text that was not sealed with this key, or
     * when the cipher fails
     */
    public static String decrypt(String key, String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "decrypt failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The check value sent beside a sealed password: lower-case hex SHA-256 of the text.
     */
    public static String encryptCertification(String content) {
        byte[] digest = sha256(content == null ? "" : content);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    private static SecretKeySpec keyOf(String key) {
        return new SecretKeySpec(Arrays.copyOf(sha256(key == null ? "" : key), 16), "AES");
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 missing", e);
        }
    }
}
