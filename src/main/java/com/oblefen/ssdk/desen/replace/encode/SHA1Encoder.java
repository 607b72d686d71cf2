/*
 * Replaces text with the SHA-1 digest of its bytes, formatted by StringUtils.byteToHex, through
 * one lazily created shared instance.
 */
package com.oblefen.ssdk.desen.replace.encode;

import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Encoder implements Encoder {

    private static volatile SHA1Encoder singleton;

    private SHA1Encoder() {
    }

    public static SHA1Encoder getInstance() {
        if (singleton == null) {
            synchronized (SHA1Encoder.class) {
                if (singleton == null) {
                    singleton = new SHA1Encoder();
                }
            }
        }

        return singleton;
    }

    @Override
    public String encode(String senData) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, not the UTF-8 that MD5Encoder uses.
            // Non-ASCII input can therefore hash differently from one platform to another.
            messageDigest.update(senData.getBytes());
            return StringUtils.byteToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new DesensitizeException("SHA1 encoder error");
        }

    }
}
