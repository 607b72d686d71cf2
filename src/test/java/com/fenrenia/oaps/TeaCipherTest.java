/*
 * Checks that TeaCipher's encrypt and decrypt undo each other under the same 16-byte key, and that
 * decrypting with a different key gives null rather than wrong bytes.
 */
package com.fenrenia.oaps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class TeaCipherTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void encryptThenDecryptGivesThePlainTextBack() {
        byte[] plain = "oaps://mk/app?id=1".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = new TeaCipher().encrypt(plain, KEY);
        // The cipher text must differ from the input, so an encrypt that passed the bytes through
        // unchanged would fail here.
        assertFalse(Arrays.equals(plain, cipher));
        assertArrayEquals(plain, new TeaCipher().decrypt(cipher, KEY));
    }

    @Test
    public void decryptRejectsAWrongKey() {
        byte[] cipher = new TeaCipher().encrypt("secret".getBytes(StandardCharsets.UTF_8), KEY);
        byte[] other = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        // Null is how a failed decrypt is reported; the test expects it for the mismatched key.
        assertNull(new TeaCipher().decrypt(cipher, other));
    }
}
