/*
 * Describes one remote biometric binding (bind status, encrypted string, ssoid, account name, user
 * name and avatar URL) and pairs it with the matching local bind record. The full constructor sets
 * every field at once; after that, only localBindData can change, through its setter.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.db.biometric.tables.AcBiometricBindData;

/**
 * @Description 远端绑定信息
 */
@Keep
public class AcRemoteBiometricBindInfo {
    private boolean bindStatus;
    private String encryptStr;
    private String ssoid;
    private String accountName;
    private String userName;
    private String avatarUrl;
    /** The local bind record this remote entry was matched with; not part of the server JSON. */
    private transient AcBiometricBindData localBindData;

    /**
     * Leaves every field at its default (null strings, bindStatus false), so the getters return
     * these defaults until the fields are filled.
     */
    public AcRemoteBiometricBindInfo() {
    }

    public AcRemoteBiometricBindInfo(String encryptStr, String accountName, String userName, String avatarUrl,
                                     String ssoid, boolean bindStatus, AcBiometricBindData localBindData) {
        this.encryptStr = encryptStr;
        this.accountName = accountName;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.ssoid = ssoid;
        this.bindStatus = bindStatus;
        this.localBindData = localBindData;
    }

    public AcBiometricBindData getLocalBindData() {
        return localBindData;
    }

    /**
     * The only setter, so the local record can be attached after the remote fields are already
     * set.
     */
    public void setLocalBindData(AcBiometricBindData localBindData) {
        this.localBindData = localBindData;
    }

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

    /**
     * Returns false when bindStatus was never set, as after the no-argument constructor.
     */
    public boolean isBindStatus() {
        return bindStatus;
    }
}
