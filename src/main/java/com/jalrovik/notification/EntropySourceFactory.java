/*
 * Builds entropy sources that take their bytes from one shared SecureRandom, with each source
 * fixed at the bit count it was requested with.
 */
package com.jalrovik.notification;

import java.security.SecureRandom;

import org.spongycastle.crypto.prng.SP800SecureRandom;
import org.spongycastle.crypto.prng.X931SecureRandom;

public final class EntropySourceFactory implements EntropySourceProvider {

    public final SecureRandom secureRandom;

    public static final class SecureRandomSource implements EntropySource {

        public final EntropySourceFactory factory;

        public final int entropyBits;

        public SecureRandomSource(EntropySourceFactory factory, int n) {
            this.factory = factory;
            this.entropyBits = n;
        }

        @Override
        public final byte[] getEntropy() {
            EntropySourceFactory owner = this.factory;
            SecureRandom secureRandom = owner.secureRandom;
            // SP800 and X9.31 generators are read through nextBytes into a new array, and any
            // other SecureRandom is asked for seed material through generateSeed.
            if ((secureRandom instanceof SP800SecureRandom) || (secureRandom instanceof X931SecureRandom)) {
                int i = this.entropyBits;
                // Rounds the bit count up to whole bytes: 256 bits gives 32 bytes, 100 bits gives
                // (100+7)/8 = 13, and 0 bits gives an empty array.
                byte[] bArr = new byte[(i + 7) / 8];
                secureRandom.nextBytes(bArr);
                return bArr;
            } else {
                return secureRandom.generateSeed((this.entropyBits + 7) / 8);
            }
        }

        @Override
        public final int getEntropyBits() {
            return this.entropyBits;
        }
    }

    public EntropySourceFactory(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    @Override
    public final EntropySource get(int i) {
        // Each call returns a new source bound to this factory, so every source it hands out draws
        // from the same SecureRandom.
        return new SecureRandomSource(this, i);
    }
}
