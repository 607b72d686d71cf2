/*
 * Holds a user's basic profile values (account name, avatar URL, country, masked mobile, real-name
 * status, user name and user status) as plain strings behind getters and setters. No field is
 * checked or defaulted, so each getter returns null until its setter runs. Nothing here parses the
 * status values, so callers get them back as opaque text.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserBasicInfoResult {
    private String accountName;
    private String avatarUrl;
    private String country;
    private String maskedMobile;
    private String realNameStatus;
    private String userName;
    private String userStatus;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    /**
     * Each setter stores the reference it is given, including null or an empty string, with no
     * copy and no check.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
