// Stand-in for the AES helper of the phone maker's push SDK (com.heytap.msp.push; not served by any registry).
// The SDK's own cipher settings are not known here; this stand-in follows the app's DES twin
// (com.jalrovik.des.DesCipher): Base64 data, ECB with PKCS5 padding, UTF-8 result. The key is the Base64 text
// of the raw AES key. Data that does not decrypt throws, and AccountUtils.decryptData then falls back to DES.
package com.heytap.msp.push.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncrypt {

    private AESEncrypt() {
    }

    public static String decrypt(String key, String data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
