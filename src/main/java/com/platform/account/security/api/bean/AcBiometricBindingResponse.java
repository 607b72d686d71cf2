/*
 * Plain data holder for a binding reply: an algorithm name, an encrypted binding string and a
 * next-process token. Each has a getter and setter with no checks, and all three stay null until
 * set.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBiometricBindingResponse {

    private String algorithmName;
    private String encryptBinding;
    private String nextProcessToken;

    public String getAlgorithmName() {
        return this.algorithmName;
    }

    public String getEncryptBinding() {
        return this.encryptBinding;
    }

    public String getNextProcessToken() {
        return this.nextProcessToken;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public void setEncryptBinding(String encryptBinding) {
        this.encryptBinding = encryptBinding;
    }

    public void setNextProcessToken(String nextProcessToken) {
        this.nextProcessToken = nextProcessToken;
    }
}
