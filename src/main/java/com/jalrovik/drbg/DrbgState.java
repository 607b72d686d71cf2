package com.jalrovik.drbg;

import com.jalrovik.notification.EntropySource;
import com.jalrovik.prng.Drbg;

import org.spongycastle.crypto.Digest;

import java.util.Hashtable;

/**
 * The working state of a hash-based SP 800-90A generator (Hash_DRBG): the digest, the entropy
 * source, the strength and seed length in bits, the value V, the constant C and the reseed
 * counter.
 */
public final class DrbgState implements Drbg {

    /** Digest algorithm name to the seed length (bits) Hash_DRBG uses with it. */
    public static final Hashtable<String, Integer> seedLengths = new Hashtable<>();

    static {
        seedLengths.put("SHA-1", 440);
        seedLengths.put("SHA-224", 440);
        seedLengths.put("SHA-256", 440);
        seedLengths.put("SHA-512/256", 440);
        seedLengths.put("SHA-512/224", 440);
        seedLengths.put("SHA-384", 888);
        seedLengths.put("SHA-512", 888);
    }

    public Digest digest;
    public EntropySource entropySource;
    public int securityStrength;
    public int seedLength;
    public byte[] value;
    public byte[] constant;
    public long reseedCounter;
}
