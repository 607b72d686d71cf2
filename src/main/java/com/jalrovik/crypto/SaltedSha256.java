/*
 * Produces a lowercase hex SHA-256 digest of plain text combined with a salt. The salt is read
 * from SharedPreferences whenever the static salt field is empty, then kept there for later calls.
 * saltedSha256Hex turns away empty input and generateSha256Hex does the work; when no salt is
 * found or SHA-256 is unavailable, the result is also an empty string.
 */
package com.jalrovik.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.StringUtils2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 表示带盐的SHA-256算法。
 */
public final class SaltedSha256 {
    /**
     * Public and static, so callers can set it directly; when it is empty, the next hash reloads
     * it from preferences.
     */
    public static String salt = "";

    public static String saltedSha256Hex(Context context, String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }

        return generateSha256Hex(context, plainText);
    }

    private static String generateSha256Hex(Context context, String plainText) {
        String outputHex = "";

        if (!TextUtils.isEmpty(plainText)) {
            // MessageDigest algorithm names are case-insensitive, so either spelling selects
            // SHA-256.
            String algorithm = TextUtils.isEmpty("sha-256") ? "SHA-256" : "sha-256";
            String saltedValue = "";

            if (TextUtils.isEmpty(salt)) {
                SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
                salt = preferences.getString("KEY_SHA256_SALT", "");
            }

            String saltInUse = salt;
            if (!TextUtils.isEmpty(saltInUse)) {
                // How plainText and the salt are combined is decided by StringUtils2.applySalt.
                saltedValue = StringUtils2.applySalt(plainText, saltInUse);

                try {
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    // getBytes() uses the platform default charset.
                    byte[] hash = digest.digest(saltedValue.getBytes());
                    StringBuilder builder = new StringBuilder();
                    for (byte element : hash) {
                        String hex = Integer.toHexString(element & 0xFF);
                        // Single digits are padded so each byte is two characters: 0x05 gives
                        // "05".
                        if (hex.length() == 1) {
                            hex = '0' + hex;
                        }
                        builder.append(hex);
                    }

                    outputHex = builder.toString();
                } catch (NoSuchAlgorithmException e) {
                    Logger2.logThrowable(e);
                }
            }
        }

        return outputHex;
    }
}
