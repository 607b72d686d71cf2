/*
 * Holds the encrypted license and encrypted key output after biometric validation; the constructor
 * sets both, and they are read back through getters.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

/**
 * @Description 指纹验证后输出
 */
@Keep
public class AcBiometricValidateEncryptInfo {

    /**
     * 加密信息
     */
    private String encryptLicense;

    /**
     * 密钥加密串
     */
    private String encryptKey;

    public AcBiometricValidateEncryptInfo(String encryptLicense, String encryptKey) {
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptLicense() {
        return encryptLicense;
    }
}
