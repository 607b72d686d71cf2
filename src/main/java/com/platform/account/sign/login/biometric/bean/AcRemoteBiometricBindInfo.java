package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

/**
 * @Description 远端绑定信息
 */
@Keep
public class AcRemoteBiometricBindInfo {
    /**
     * All fields are filled only by deserialization; with no setters each stays at its default
     * (false or null) when absent.
     */
    private boolean bindStatus;
    private String encryptStr;
    private String ssoid;
    private String accountName;
    private String userName;
    private String avatarUrl;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEncryptStr() {
        return encryptStr;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }
}
