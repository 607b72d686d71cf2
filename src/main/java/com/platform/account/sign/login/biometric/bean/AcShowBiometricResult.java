/*
 * Pairs a flag saying whether biometric login should be offered with an optional cipher; the
 * cipher is transient, so Java serialization skips it and keeps only the flag.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Nullable;

import javax.crypto.Cipher;

public class AcShowBiometricResult {
    private boolean showBiometric;

    private transient Cipher cipher;

    public AcShowBiometricResult(boolean showBiometric, @Nullable Cipher cipher) {
        this.showBiometric = showBiometric;
        this.cipher = cipher;
    }

    @Nullable
    public Cipher getCipher() {
        return cipher;
    }

    public boolean isShowBiometric() {
        return showBiometric;
    }
}
