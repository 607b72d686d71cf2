package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CTR encryption of upload content. CTR keeps the length, so a chunk can be sent as the first
 * bytes of an encrypted buffer. Returns null when the key is unusable or the input cannot be read.
 */
public final class AESUtil {

    private static final String TAG = "AESUtil";
    private static final String AES_MODE = "AES/CTR/NoPadding";
    private static final int IV_LENGTH = 16;

    private AESUtil() {
    }

    private static Cipher newCipher(String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // The counter block starts from the key bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Arrays.copyOf(keyBytes, IV_LENGTH)));
        return cipher;
    }

    public static byte[] encrypt(String key, byte[] data) {
        if (StringUtils.isNullOrEmpty(key) || data == null) {
            return null;
        }
        try {
            return newCipher(key).doFinal(data);
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "encrypt failure, " + e);
            return null;
        }
    }

    public static byte[] encrypt(String key, File file) {
        if (StringUtils.isNullOrEmpty(key) || file == null || !file.isFile()) {
            return null;
        }
        byte[] content = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < content.length) {
                int n = in.read(content, read, content.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return encrypt(key, read == content.length ? content : Arrays.copyOf(content, read));
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "encrypt file failure, " + e);
            return null;
        }
    }
}
