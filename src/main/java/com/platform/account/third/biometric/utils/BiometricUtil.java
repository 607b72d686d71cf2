/*
 * Applies a cipher already authorized by the biometric prompt to a string, using Base64 for the
 * ciphertext. Both methods swallow every exception and return null.
 */
package com.platform.account.third.biometric.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class BiometricUtil {

    public static String decryptData(Cipher cipher, String decryptData) {
        try {
            byte[] decryptDataBytes = Base64.decode(decryptData, Base64.DEFAULT);
            return new String(cipher.doFinal(decryptDataBytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: "ab" gives 2 UTF-8 bytes, and with CTR and no padding 2 cipher bytes, which become
     * 4 Base64 characters plus a line break.
     */
    public static String encryptData(Cipher cipher, String userName) {
        try {
            byte[] encryptBytes = cipher.doFinal(userName.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }


}
