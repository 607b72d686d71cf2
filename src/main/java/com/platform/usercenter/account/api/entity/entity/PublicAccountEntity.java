/*
 * A plain data holder for one account's login session and profile, written and read directly
 * through public fields. Each constructor sets only the fields it takes, and the rest keep Java
 * defaults of null, false or 0. toString prints a short summary that hides the token.
 */
package com.platform.usercenter.account.api.entity.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class PublicAccountEntity {
    public String jsonString;
    public String accountName;
    public String token;
    public String ssoid;
    public String deviceId;
    public String avatarUrl;
    public String userName;
    public String boundPhone;
    public String boundEmail;
    public String country;
    public String countryCallingCode;
    public String registerTime;
    public String status;
    public String gender;
    public boolean userNameNeedModify;
    public boolean isLogin;
    public long validTime;

    public PublicAccountEntity() {
    }

    /**
     * Token-only form; every other field stays null, false or 0.
     */
    public PublicAccountEntity(String token) {
        this.token = token;
    }

    /**
     * Sets just login state, token and device id.
     */
    public PublicAccountEntity(boolean isLogin, String token, String deviceId) {
        this.isLogin = isLogin;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Parameter order differs from field order (boundEmail comes before boundPhone, status before
     * userName), so positional callers must follow this list.
     */
    public PublicAccountEntity(String accountName, String token, String ssoid, String deviceId, String avatarUrl,
                               String boundEmail, String boundPhone, String country, String countryCallingCode,
                               String status, String userName, String gender, boolean userNameNeedModify, long validTime,
                               String jsonString, String registerTime) {
        this.accountName = accountName;
        this.token = token;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.avatarUrl = avatarUrl;
        this.boundEmail = boundEmail;
        this.boundPhone = boundPhone;
        this.country = country;
        this.countryCallingCode = countryCallingCode;
        this.status = status;
        this.userName = userName;
        this.gender = gender;
        this.userNameNeedModify = userNameNeedModify;
        this.validTime = validTime;
        this.jsonString = jsonString;
        this.registerTime = registerTime;
    }

    @Override
    public String toString() {
        // Any non-null token prints as "***" and a null one as "null", so the token value never
        // appears; only four fields are shown.
        return "AccountEntity{" +
                "accountName='" + accountName + '\'' +
                ", authToken='" + (token == null ? "null" : "***") + '\'' +
                ", ssoid='" + ssoid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
