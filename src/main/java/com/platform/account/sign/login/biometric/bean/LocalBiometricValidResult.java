/*
 * Holds the result of a local biometric check: a success flag, an error message and the validated
 * content. All three are set in the constructor and read only through getters. The constructor
 * does no checks, so the message and the content may be null.
 */
package com.platform.account.sign.login.biometric.bean;

public class LocalBiometricValidResult {

    private boolean success;
    private String errorMsg;
    private final AcBiometricValidateContent biometricValidateContent;

    public LocalBiometricValidResult(boolean success, String errorMsg, AcBiometricValidateContent biometricValidateContent) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.biometricValidateContent = biometricValidateContent;
    }

    public AcBiometricValidateContent getBiometricValidateContent() {
        return biometricValidateContent;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }
}
