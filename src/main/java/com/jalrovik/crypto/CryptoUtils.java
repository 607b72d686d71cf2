package com.jalrovik.crypto;

import android.util.Base64;

import com.jalrovik.cloud.CryptoConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES half of the account request envelope. AES_KEY and AES_IV are the process-wide pair of
 * {@link CryptoConstants}, the one AcDecryptInterceptor decrypts with when a request carries no
 * pair of its own; AcEncryptInterceptor gives each request a pair of its own.
 */
public final class CryptoUtils {

    public static final byte[] AES_KEY = CryptoConstants.aesKey;

    public static final byte[] AES_IV = CryptoConstants.iv;

    private CryptoUtils() {
    }

    /** AES/CTR/NoPadding of the UTF-8 content, as Base64 without line breaks. */
    public static String aesEncrypt(String content, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(CryptoConstants.charset));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
