/*
 * Wraps JCA RSA with PKCS#1 v1.5 padding for public-key encryption, public-key decryption and
 * signature checks, carrying data in and out as Base64 or hex text. parsePublicKey turns a Base64
 * X.509 key into a PublicKey for each of the three cipher methods, and splitBlocks cuts data into
 * pieces for rsaEncryptHex and rsaDecryptHex, since one RSA operation accepts only a limited
 * number of bytes. rsaEncryptBase64 and verifySignature catch every exception, log it and return
 * null or false, while the hex methods let exceptions reach the caller.
 */
package com.jalrovik.crypto;

import android.util.Base64;

import com.jalrovik.log.Logger2;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA非对称加密
 */
public final class RsaCoder {
    private static final String TAG = "RsaCoder";

    /**
     * With PKCS1Padding each block carries 11 bytes of padding, so a k-byte modulus takes at most
     * k - 11 input bytes.
     */
    private static final String RSA_TRANSFORMATION = "RSA/NONE/PKCS1Padding";

    private static final String DIGEST_ALGORITHM = "";

    /**
     * 使用内置公钥加密明文。
     *
     * @param plainText 要加密的明文
     * @return Base64编码后的密文字符串
     */
    public static String rsaEncryptBase64(String plainText) {
        try {
            PublicKey publicKey = parsePublicKey("");
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] bytes = plainText.getBytes("UTF-8");
            // The result buffer holds one outputSize slot per input block, rounded up: with
            // blockSize 117 and 300 input bytes there are 3 blocks.
            int blockSize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(blockSize);
            int length = bytes.length;
            int blocks = length / blockSize;
            if (length % blockSize != 0) {
                blocks++;
            }

            byte[] result = new byte[blocks * outputSize];
            int inputOffset = 0;
            int outputOffset = 0;
            // Each full block is encrypted by its own doFinal call into its own outputSize slot;
            // the cipher can be reused because doFinal returns it to its initialized state.
            while (length >= blockSize) {
                cipher.doFinal(bytes, inputOffset, blockSize, result, outputOffset);
                inputOffset += blockSize;
                outputOffset += outputSize;
                length -= blockSize;
            }

            // The leftover bytes, 66 in the example above, go into the last slot.
            if (length > 0) {
                cipher.doFinal(bytes, inputOffset, length, result, outputOffset);
            }

            // NO_WRAP yields a single line without line breaks.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

        return null;
    }

    public static boolean verifySignature(String plainText, String signatureBase64) {
        try {
            // The verification key is built inline from a Base64 X.509 blob, and the signature
            // algorithm name comes from DIGEST_ALGORITHM.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] bytes = Base64.decode("", Base64.NO_WRAP);
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(bytes));

            Signature signature = Signature.getInstance(DIGEST_ALGORITHM);
            signature.initVerify(publicKey);
            // The checked bytes are the UTF-8 encoding of plainText, so the signer must have used
            // the same encoding.
            signature.update(plainText.getBytes("utf-8"));

            // A malformed key or signature throws and is caught below, so false covers both a bad
            // signature and a failure.
            return signature.verify(Base64.decode(signatureBase64, Base64.NO_WRAP));
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

        return false;
    }

    public static String rsaEncryptHex(String plainText, String publicKeyBase64) throws Exception {
        PublicKey publicKey = parsePublicKey(publicKeyBase64);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Modulus bits divided by 8 gives the key size in bytes: 1024 bits gives 128, and 128 - 11
        // = 117 plaintext bytes per block.
        int blockSizeDecrypt = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8;
        int blockSizeEncrypt = blockSizeDecrypt - 11;
        // getBytes() uses the default charset, as does new String(bytesResult) in rsaDecryptHex.
        byte[][] blocks = splitBlocks(blockSizeEncrypt, plainText.getBytes());

        StringBuffer buffer = new StringBuffer();
        for (byte[] bs : blocks) {
            // Each block encrypts to a full modulus-sized output, so a 1024-bit key adds 256 hex
            // characters per block.
            byte[] bytes = cipher.doFinal(bs);
            StringBuffer tempBuffer = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                String s = Integer.toHexString(bytes[i] & 0xff);
                // A single hex digit gets a leading 0, so each byte is exactly two uppercase
                // characters.
                if (s.length() < 2) {
                    tempBuffer.append(0);
                }

                tempBuffer.append(s.toUpperCase());
            }

            buffer.append(tempBuffer.toString());
        }

        return buffer.toString();
    }

    public static String rsaDecryptHex(String cipherText) throws Exception {
        PublicKey publicKey = parsePublicKey("");
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        // Decrypting with the public key reverses blocks produced with the matching private key.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        int blockSizeDecrypt = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8;
        // Two hex characters make one byte; integer division drops an odd trailing character.
        int length = cipherText.length() / 2;
        cipherText = cipherText.toUpperCase();
        char[] hexChars = cipherText.toCharArray();
        byte[] bytes = new byte[length];
        String mapping = "0123456789ABCDEF";
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // indexOf maps each uppercased hex character to its value 0..15: "7F" gives (7 << 4) |
            // 15 = 0x7F.
            bytes[i] = (byte) (((byte) mapping.indexOf(hexChars[pos]) << 4) | (byte)
                    mapping.indexOf(
                    hexChars[pos + 1]));
        }

        // The ciphertext is cut into whole modulus-sized blocks, matching the per-block output of
        // rsaEncryptHex.
        byte[][] blocks = splitBlocks(blockSizeDecrypt, bytes);
        StringBuffer buffer = new StringBuffer();
        for (byte[] bs : blocks) {
            byte[] bytesResult = cipher.doFinal(bs);
            buffer.append(new String(bytesResult));
        }

        return buffer.toString();
    }

    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        // Expects the Base64 text of a DER-encoded X.509 public key; bad input throws from decode
        // or generatePublic.
        byte[] buffer = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey keyPublic = keyFactory.generatePublic(keySpec);

        return keyPublic;
    }

    /**
     * Returns the number of blocks rounded up, all full except maybe the last: 300 bytes at size
     * 117 give 117, 117 and 66. An empty array gives no blocks, and blockSize 0 throws
     * ArithmeticException.
     */
    public static byte[][] splitBlocks(int blockSize, byte[] bytes) {
        int quantity = bytes.length / blockSize;
        if (bytes.length % blockSize != 0) {
            quantity += 1;
        }

        byte[][] targets = new byte[quantity][];
        for (int index = 0; index < quantity; index++) {
            byte[] btBlock = null;
            if ((index == quantity - 1) && bytes.length % blockSize != 0) {
                btBlock = new byte[bytes.length % blockSize];
                System.arraycopy(bytes, index * blockSize, btBlock, 0, bytes.length % blockSize);
            } else {
                btBlock = new byte[blockSize];
                System.arraycopy(bytes, index * blockSize, btBlock, 0, blockSize);
            }

            targets[index] = btBlock;
        }

        return targets;
    }
}
