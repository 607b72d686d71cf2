/*
 * Request for binding biometrics, carrying the iv, encrypted license and encrypted key; the fields
 * are final, set only by the constructor and have no getters.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

/**
 *@Description 绑定指纹请求
 */
@Keep
public class AcBindBiometricRequest {
    private final String iv;

    private final String encryptLicense;

    private final String encryptKey;

    public AcBindBiometricRequest(String iv, String encryptLicense, String encryptKey) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }
}
