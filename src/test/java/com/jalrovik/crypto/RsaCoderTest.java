/*
 * Checks that RsaCoder.rsaEncryptHex encrypts text longer than one RSA block with a Base64 public
 * key and returns upper-case hex. The test takes the hex apart into 128-byte blocks and decrypts
 * each one with the private key using RSA/ECB/PKCS1Padding, so it also pins the padding and the
 * block layout the encoder must produce.
 */
package com.jalrovik.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RsaCoderTest {

    @Test
    public void hexEncryptionSplitsLongTextIntoKeySizedBlocksThePrivateKeyCanDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps the encoded X.509 public key on one line, which is the form rsaEncryptHex
        // receives here.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        StringBuilder plain = new StringBuilder();
        // Builds 150 ASCII letters cycling from a to z, one byte each in UTF-8, so the text needs
        // more than one block.
        for (int i = 0; i < 150; i++) {
            plain.append((char) ('a' + i % 26));
        }

        String hex = RsaCoder.rsaEncryptHex(plain.toString(), publicKey);

        // 1024-bit key: 128-byte blocks, 117 plain bytes per block, so 150 bytes make two blocks.
        assertEquals(2 * 128 * 2, hex.length());
        // Comparing the hex with its own upper-cased copy fails on any lower-case digit.
        assertEquals(hex.toUpperCase(), hex);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int block = 0; block < 2; block++) {
            byte[] bytes = new byte[128];
            for (int i = 0; i < 128; i++) {
                // Each block is 128 bytes, or 256 hex characters. For example, byte i of block 1
                // starts at character (128 + i) * 2, so i = 0 gives 256.
                int pos = (block * 128 + i) * 2;
                bytes[i] = (byte) Integer.parseInt(hex.substring(pos, pos + 2), 16);
            }
            // Each block is decrypted on its own and the plain chunks are appended in order, 117
            // bytes and then 33.
            out.write(cipher.doFinal(bytes));
        }
        assertEquals(plain.toString(), out.toString("UTF-8"));
    }
}
