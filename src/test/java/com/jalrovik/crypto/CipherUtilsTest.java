package com.jalrovik.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CipherUtilsTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void aesWithIvRoundTrips() throws Exception {
        String cipher = CipherUtils.encryptAesWithIv("token-值-123", KEY, IV);
        assertNotEquals("token-值-123", cipher);
        assertEquals("token-值-123", CipherUtils.decryptAesWithIv(cipher, KEY, IV));
    }

    @Test
    public void encryptWithIvRejectsKeyThatIsNot16CharsAndEmptyContent() throws Exception {
        assertNull(CipherUtils.encryptAesWithIv("data", "short", IV));
        assertNull(CipherUtils.encryptAesWithIv("", KEY, IV));
    }

    @Test
    public void encryptWithIvRejectsNullKey() throws Exception {
        assertNull(CipherUtils.encryptAesWithIv("data", null, IV));
    }

    @Test
    public void base64AesRoundTripsWithByteIv() throws Exception {
        byte[] iv = IV.getBytes(StandardCharsets.US_ASCII);
        String cipher = CipherUtils.encryptAesBase64("hello", KEY, iv);
        assertEquals("hello", CipherUtils.decryptAesBase64(cipher, KEY, iv));
        assertNull(CipherUtils.decryptAesBase64("", KEY, iv));
    }

    @Test
    public void missingKeyIsRejected() {
        byte[] iv = IV.getBytes(StandardCharsets.US_ASCII);
        try {
            CipherUtils.encryptAesBase64("hello", "", iv);
            fail();
        } catch (Exception expected) {
            assertEquals("Secret Key is null", expected.getMessage());
        }
        try {
            CipherUtils.decryptAesBase64("aGVsbG8=", null, iv);
            fail();
        } catch (Exception expected) {
            assertEquals("Secret Key is null", expected.getMessage());
        }
    }
}
