/*
 * Replaces text with the MD5 digest of its UTF-8 bytes, written as 32 lowercase hex characters,
 * through one lazily created shared instance.
 */
package com.oblefen.ssdk.desen.replace.encode;

import com.oblefen.ssdk.desen.exception.DesensitizeException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Encoder implements Encoder {

    private static volatile MD5Encoder singleton;

    private MD5Encoder() {
    }

    public static MD5Encoder getInstance() {
        if (singleton == null) {
            synchronized (MD5Encoder.class) {
                if (singleton == null) {
                    singleton = new MD5Encoder();
                }
            }
        }

        return singleton;
    }

    @Override
    public String encode(String senData) {
        try {
            byte[] digesta = senData.getBytes(StandardCharsets.UTF_8);
            // Each call gets a new MessageDigest, so the shared singleton can serve several
            // threads without sharing digest state.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(digesta);
            digesta = md.digest();

            StringBuffer rs = new StringBuffer();
            for (int i = 0; i < digesta.length; ++i) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 becomes 255 and is
                // written "ff". Values under 16 get a leading zero, so 10 becomes "0a".
                int a = (int) digesta[i] & 0xff;
                if (a < 0x10) rs.append("0");
                rs.append(Integer.toHexString(a));
            }

            return rs.toString();
        } catch (Exception e) {
            // Any failure here becomes a DesensitizeException, including the NullPointerException
            // from null input.
            throw new DesensitizeException("MD5 encoder error");
        }

    }


}
