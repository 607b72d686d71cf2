/*
 * Checks that each encoder singleton replaces the input abc with the lowercase hexadecimal digest
 * of its text. Also checks that the drop replacement returns the empty string.
 */
package com.oblefen.ssdk.desen.replace.encode;

import static org.junit.Assert.assertEquals;

import com.oblefen.ssdk.desen.replace.AllDrop;
import com.oblefen.ssdk.desen.replace.Replace;

import org.junit.Test;

/** Encode and drop replacements: a sensitive value is replaced by its lowercase hex digest, or by nothing. */
public class EncoderTest {

    @Test
    public void md5ReplacesValueWithItsDigest() {
        // Held as the generic Replace type, so the call goes through the same interface method
        // that CommonMasker implements in the manager's replace map.
        Replace replace = MD5Encoder.getInstance();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", replace.replace("abc"));
    }

    @Test
    public void sha1Digest() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA1Encoder.getInstance().replace("abc"));
    }

    @Test
    public void sha256Digest() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                SHA256Encoder.getInstance().replace("abc"));
    }

    @Test
    public void allDropRemovesTheValue() {
        assertEquals("", AllDrop.getInstance().replace("13800000000"));
    }
}
