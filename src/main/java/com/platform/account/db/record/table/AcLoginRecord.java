/*
 * Holds one saved login account: the ssoid and bind type fixed at construction, plus fields set
 * later through setters. It also derives a masked display form of the account id, using email
 * masking or mobile masking depending on the id's shape.
 */
package com.platform.account.db.record.table;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.utils.os.PhoneAndEmailUtils;

/**
 * @Description 登录账号信息
 **/
@Keep
public class AcLoginRecord {
    /**
     * ssoid and bindType cannot change after construction; every other field can be replaced
     * through its setter.
     */
    private final String ssoid;
    private final String bindType;
    private String encryptData;
    private byte[] initializationVector;
    private long bindTime;
    private String validType;
    private String userNameMask;
    private String accountId;
    private String avatarUrl;
    //登录账号区域
    private String country;

    public AcLoginRecord(String ssoid, String bindType) {
        this.ssoid = ssoid;
        this.bindType = bindType;
        // bindTime starts as the construction moment in epoch milliseconds, and setBindTime can
        // overwrite it, for example with a stored value.
        this.bindTime = System.currentTimeMillis();
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns "" for a null or empty id. Otherwise an id that matches the whole pattern goes to
     * maskEmail: a local part, "@", one or more dotted labels and a final label of two or more
     * letters. Anything else, such as a digits-only number, goes to maskMobile.
     */
    public String getAccountIdMask() {
        if (TextUtils.isEmpty(accountId)) {
            return "";
        }
        if (accountId.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}")) {
            return PhoneAndEmailUtils.maskEmail(accountId);
        } else {
            return PhoneAndEmailUtils.maskMobile(accountId);
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getBindType() {
        return bindType;
    }

    public String getCountry() {
        return country;
    }

    public String getEncryptData() {
        return encryptData;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it shows in this record.
     */
    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserNameMask() {
        return userNameMask;
    }

    public String getValidType() {
        return validType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public void setInitializationVector(byte[] initializationVector) {
        this.initializationVector = initializationVector;
    }

    public void setUserNameMask(String userNameMask) {
        this.userNameMask = userNameMask;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }
}
