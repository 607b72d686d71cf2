/*
 * Generates a random 256-bit AES key and a random 16-byte IV once, when the class is first loaded.
 * All users of these statics in that run share the same pair, and each new process gets a new one.
 */
package com.jalrovik.cloud;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class CryptoConstants {

    public static final Charset charset = Charset.forName("UTF-8");

    public static final byte[] aesKey;
    public static final byte[] iv;

    static {
        byte[] aesKeyValue = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            SecretKey aesKeySpec = keyGen.generateKey();
            aesKeyValue = aesKeySpec.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null if no AES KeyGenerator is available; the exception is only printed.
        aesKey = aesKeyValue;

        byte[] ivValue = new byte[16];
        new SecureRandom().nextBytes(ivValue);
        iv = ivValue;
    }
}
