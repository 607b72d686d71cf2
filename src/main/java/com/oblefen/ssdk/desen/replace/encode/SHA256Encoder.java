/*
 * Works like SHA1Encoder but with SHA-256, whose 32-byte digest is formatted by
 * StringUtils.byteToHex.
 */
package com.oblefen.ssdk.desen.replace.encode;

import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Encoder implements Encoder {

    private static volatile SHA256Encoder singleton;

    private SHA256Encoder() {
    }

    public static SHA256Encoder getInstance() {
        if (singleton == null) {
            synchronized (SHA256Encoder.class) {
                if (singleton == null) {
                    singleton = new SHA256Encoder();
                }
            }
        }

        return singleton;
    }

    @Override
    public String encode(String senData) {
        try {
            // A fresh MessageDigest on each call means the shared instance keeps no digest state
            // between threads.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Encodes with the platform default charset. Null input throws NullPointerException,
            // not DesensitizeException.
            messageDigest.update(senData.getBytes());
            return StringUtils.byteToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new DesensitizeException("SHA256 encoder error");
        }
    }
}
