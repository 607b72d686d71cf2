package com.jalrovik.prng;

import com.jalrovik.notification.EntropySource;

import org.spongycastle.crypto.Mac;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * The working state of an HMAC-based SP 800-90A generator (HMAC_DRBG): the HMAC, the entropy
 * source, the strength in bits, the key K, the value V and the reseed counter.
 */
public final class HmacDrbg implements Drbg {

    public Mac mac;
    public EntropySource entropySource;
    public int securityStrength;
    public byte[] key;
    public byte[] value;
    public long reseedCounter;

    /**
     * HMAC_DRBG_Update, one round: K = HMAC(K, V || round || seedMaterial), then V = HMAC(K, V).
     * A null seedMaterial hashes only V and the round byte.
     */
    public void update(byte[] seedMaterial, byte round) {
        mac.init(new KeyParameter(key));
        mac.update(value, 0, value.length);
        mac.update(round);
        if (seedMaterial != null) {
            mac.update(seedMaterial, 0, seedMaterial.length);
        }
        mac.doFinal(key, 0);
        mac.init(new KeyParameter(key));
        mac.update(value, 0, value.length);
        mac.doFinal(value, 0);
    }
}
