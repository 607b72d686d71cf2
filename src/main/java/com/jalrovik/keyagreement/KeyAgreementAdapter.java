/*
 * Key-agreement provider whose engine methods for init, phase and both kinds of secret generation
 * all throw AbstractMethodError. Because both init overloads throw, a KeyAgreement backed by it
 * fails as soon as it is initialised, and no call sequence reaches doPhase or secret generation.
 */
package com.jalrovik.keyagreement;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public final class KeyAgreementAdapter extends javax.crypto.KeyAgreementSpi {
    protected Key engineDoPhase(Key key, boolean z) {
        throw new AbstractMethodError();
    }

    protected byte[] engineGenerateSecret() {
        throw new AbstractMethodError();
    }

    protected SecretKey engineGenerateSecret(String str) {
        throw new AbstractMethodError();
    }

    protected int engineGenerateSecret(byte[] bArr, int i) {
        throw new AbstractMethodError();
    }

    protected void engineInit(Key key, SecureRandom secureRandom) {
        throw new AbstractMethodError();
    }

    protected void engineInit(Key key, AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom) {
        throw new AbstractMethodError();
    }
}
