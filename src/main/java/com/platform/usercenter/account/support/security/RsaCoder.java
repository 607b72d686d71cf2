package com.platform.usercenter.account.support.security;

import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a Base64 X.509 public key: encrypts request bodies and verifies the signature of
 * server responses.
 */
public final class RsaCoder {

    private static final String TAG = "RsaCoder";
    private static final String KEY_ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    /** PKCS#1 v1.5 padding takes 11 bytes of every block. */
    private static final int PADDING_OVERHEAD = 11;

    private RsaCoder() {
    }

    /**
     * Encrypts the UTF-8 bytes of data block by block with the public key.
     *
     * @return the ciphertext in Base64 (no line breaks); null when data is empty or the key is
     * not usable
     */
    public static String encrypt(String data, String publicKey) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            PublicKey key = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int blockSize = ((RSAPublicKey) key).getModulus().bitLength() / 8 - PADDING_OVERHEAD;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += blockSize) {
                int length = Math.min(blockSize, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, length));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error(TAG, "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Checks that sign (Base64) is the SHA1withRSA signature of the UTF-8 bytes of content.
     *
     * @return false when any argument is empty, the key is not usable or the signature does not
     * match
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(parsePublicKey(publicKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Logger2.error(TAG, "doCheck failed: " + e.getMessage());
            return false;
        }
    }

    private static PublicKey parsePublicKey(String publicKey) throws Exception {
        if (TextUtils.isEmpty(publicKey)) {
            throw new IllegalArgumentException("public key is empty");
        }
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
    }
}
