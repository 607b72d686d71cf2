/*
 * Validation content for biometric login, passed as an ILoginRegisterValidContent. It carries the
 * iv, the encrypted license, the encrypted key and the user ID; the constructor sets all four, and
 * this class exposes no getters.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * 指纹登录验证内容
 *
 */
@Keep
public class AcBiometricValidateContent implements ILoginRegisterValidContent {
    /**
     * 初始化向量
     */
    private String iv;

    /**
     * 加密信息
     */
    private String encryptLicense;

    /**
     * 密钥加密串
     */
    private String encryptKey;

    /**
     * 用户ID
     */
    private String userId;

    public AcBiometricValidateContent(String iv, String encryptLicense, String encryptKey,
        String userId) {
        this.iv = iv;
        this.encryptLicense = encryptLicense;
        this.encryptKey = encryptKey;
        this.userId = userId;
    }
}
