/*
 * Carries a primary token, its refresh ticket and the profile and status values tied to it, filled
 * by a sixteen-argument constructor and then read or replaced one field at a time with no null or
 * range checks. The static ignoreEncrypt list names thirteen of the sixteen fields, and userName,
 * accountName and expiredCauseCode are the three it leaves out. With no equals or hashCode
 * override, two instances are equal only when they are the same object.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

@Keep
public class AcPrimaryTokenInfo {

    /**
     * Entries are Java field names as strings, matched by text, so renaming a field without
     * editing this list drops it from the match; the one array is shared by every instance.
     */
    public static String[] ignoreEncrypt = {"ssoid", "primaryToken", "refreshTicket", "country", "isNeed2Bind", "isNameModified", "autoTokenExpirationTime", "avatar", "deviceId", "alive", "loginStatus", "userTime", "json"};

    private  String ssoid;

    private  String primaryToken;

    private String refreshTicket;

    private String userName;

    private String country;

    /**
     * Held as int, and neither the constructor nor the setter limits the value, so any int is
     * stored as given.
     */
    private int isNeed2Bind;

    private int isNameModified;

    /**
     * A primitive long, so it can never be null and always holds whatever the constructor or
     * setter last received.
     */
    private long autoTokenExpirationTime;

    private String accountName;

    private String avatar;

    private String deviceId;

    private String alive;

    private String loginStatus;

    private String userTime;

    private String json;

    private String expiredCauseCode;

    /**
     * Parameter order differs from field order: accountName comes after avatar and deviceId here,
     * though it is declared before them. With this many String parameters a misplaced argument
     * still compiles, so callers must follow this exact order.
     */
    public AcPrimaryTokenInfo(String ssoid, String primaryToken,
                              String refreshTicket, String userName,
                              String country,
                              int isNeed2Bind, int isNameModified,
                              long autoTokenExpirationTime,
                              String avatar,
                              String deviceId, String accountName,
                              String alive, String loginStatus,
                              String userTime, String json,
                              String expiredCauseCode) {
        this.ssoid = ssoid;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.userName = userName;
        this.country = country;
        this.isNeed2Bind = isNeed2Bind;
        this.isNameModified = isNameModified;
        this.autoTokenExpirationTime = autoTokenExpirationTime;
        this.avatar = avatar;
        this.deviceId = deviceId;
        this.accountName = accountName;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.userTime = userTime;
        this.json = json;
        this.expiredCauseCode = expiredCauseCode;
    }


    public String getAccountName() {
        return accountName;
    }

    public String getAlive() {
        return alive;
    }

    public long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public int getIsNameModified() {
        return isNameModified;
    }

    public int getIsNeed2Bind() {
        return isNeed2Bind;
    }

    public String getJson() {
        return json;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setRefreshTicket(String refreshTicket) {
        this.refreshTicket = refreshTicket;
    }


    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setAutoTokenExpirationTime(long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }

    public void setIsNameModified(int isNameModified) {
        this.isNameModified = isNameModified;
    }

    public void setIsNeed2Bind(int isNeed2Bind) {
        this.isNeed2Bind = isNeed2Bind;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }
}
