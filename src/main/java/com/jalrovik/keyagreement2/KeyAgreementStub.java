package com.jalrovik.keyagreement2;

import javax.crypto.KeyAgreementSpi;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public final class KeyAgreementStub extends KeyAgreementSpi {

    protected Key engineDoPhase(Key key, boolean lastPhase) {
        throw new AbstractMethodError();
    }

    protected byte[] engineGenerateSecret() {
        throw new AbstractMethodError();
    }

    protected SecretKey engineGenerateSecret(String algorithm) {
        throw new AbstractMethodError();
    }

    protected int engineGenerateSecret(byte[] sharedSecret, final int offset) {
        throw new AbstractMethodError();
    }

    protected void engineInit(Key key, SecureRandom random) {
        throw new AbstractMethodError();
    }

    protected void engineInit(Key key, AlgorithmParameterSpec algorithmparameterspec, SecureRandom random) {
        throw new AbstractMethodError();
    }
}
