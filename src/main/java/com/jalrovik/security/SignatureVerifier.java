package com.jalrovik.security;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature of a downloaded config package: the key is a hex-encoded X.509 EC public
 * key and the signature is SHA1withECDSA over the package body.
 */
public final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * @return true when {@code signature} is a valid signature of {@code data}; false when it is
     * not, or when the key or signature cannot be read
     */
    public static boolean verify(String hexPublicKey, byte[] data, byte[] signature) {
        if (hexPublicKey == null || hexPublicKey.isEmpty() || data == null || signature == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(hexToBytes(hexPublicKey)));
            Signature verifier = Signature.getInstance("SHA1withECDSA");
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] hexToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
