package com.jalrovik.drbg;

import org.spongycastle.crypto.Digest;

import java.util.Hashtable;

/**
 * Shared parts of the SP 800-90A generators: the highest security strength each digest supports,
 * and the hash derivation function Hash_df.
 */
public final class DrbgFunctions {

    /** Digest algorithm name to the highest security strength (bits) it supports. */
    public static final Hashtable<String, Integer> securityStrengths = new Hashtable<>();

    static {
        securityStrengths.put("SHA-1", 128);
        securityStrengths.put("SHA-224", 192);
        securityStrengths.put("SHA-256", 256);
        securityStrengths.put("SHA-384", 256);
        securityStrengths.put("SHA-512", 256);
        securityStrengths.put("SHA-512/224", 192);
        securityStrengths.put("SHA-512/256", 256);
    }

    private DrbgFunctions() {
    }

    /**
     * Hash_df: derives seedLength bits from the input by hashing a counter, the requested length
     * and the input, block after block; excess bits of the last byte are shifted out.
     */
    public static byte[] hashDerive(Digest digest, byte[] input, int seedLength) {
        byte[] result = new byte[(seedLength + 7) / 8];
        int blockCount = result.length / digest.getDigestSize();
        byte[] block = new byte[digest.getDigestSize()];
        int counter = 1;
        for (int i = 0; i <= blockCount; i++) {
            digest.update((byte) counter);
            digest.update((byte) (seedLength >> 24));
            digest.update((byte) (seedLength >> 16));
            digest.update((byte) (seedLength >> 8));
            digest.update((byte) seedLength);
            digest.update(input, 0, input.length);
            digest.doFinal(block, 0);
            int offset = i * block.length;
            int length = Math.min(block.length, result.length - offset);
            System.arraycopy(block, 0, result, offset, length);
            counter++;
        }
        if (seedLength % 8 != 0) {
            int shift = 8 - (seedLength % 8);
            int carry = 0;
            for (int i = 0; i != result.length; i++) {
                int b = result[i] & 0xff;
                result[i] = (byte) ((b >>> shift) | (carry << (8 - shift)));
                carry = b;
            }
        }
        return result;
    }
}
