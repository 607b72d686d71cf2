package com.platform.account.third.api.data;

import javax.crypto.Cipher;

/**
 * Result of a successful biometric prompt: the authentication type the system reported and the
 * cipher unlocked by it (null when the prompt ran without a crypto object).
 */
public class BiometricBean {
    private final int authenticationType;
    private final Cipher cipher;

    public BiometricBean(int authenticationType, Cipher cipher) {
        this.authenticationType = authenticationType;
        this.cipher = cipher;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public Cipher getCipher() {
        return cipher;
    }
}
