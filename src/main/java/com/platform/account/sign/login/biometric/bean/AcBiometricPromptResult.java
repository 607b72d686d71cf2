/*
 * Carries the outcome of a biometric prompt: either a failure error with no cipher, or the SUCCESS
 * constant paired with the given cipher. The constructor is private, so instances come only from
 * fail and success. As a result, a non-null cipher appears only alongside SUCCESS, unless fail is
 * itself given the SUCCESS constant.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

import javax.crypto.Cipher;

public class AcBiometricPromptResult {
    @NonNull
    private final LoginRegisterChainError result;

    @Nullable
    private final Cipher cipher;

    private AcBiometricPromptResult(@NonNull LoginRegisterChainError result, @Nullable Cipher cipher) {
        this.result = result;
        this.cipher = cipher;
    }

    public static AcBiometricPromptResult fail(@NonNull LoginRegisterChainError result) {
        return new AcBiometricPromptResult(result, null);
    }

    public static AcBiometricPromptResult success(@NonNull Cipher cipher) {
        return new AcBiometricPromptResult(LoginRegisterErrorConstants.SUCCESS, cipher);
    }

    @Nullable
    public Cipher getCipher() {
        return cipher;
    }

    @NonNull
    public LoginRegisterChainError getResult() {
        return result;
    }
}
