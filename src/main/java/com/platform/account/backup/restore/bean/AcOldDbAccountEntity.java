/*
 * Mutable bean for one account entry. It holds identity (account name, ssoid), token data
 * (primary, auth and refresh values plus an expiration time), profile text such as names, avatar,
 * country and bound contacts, and four numeric fields. It has no constructor, so every String and
 * the Long start as null, the three int flags start at 0 and keBi at 0.0. Every field has a plain
 * getter and setter, and no method checks or relates the values.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

@Keep
public class AcOldDbAccountEntity {

    /**
     * 用户账号
     */
    private String accountName;
    /**
     * 用户id
     */
    private String ssoid;
    /**
     * 状态（是否失效）
     */
    private String alive;
    /**
     * alive and loginStatus are kept as text rather than booleans; null means they were never set.
     */
    private String loginStatus;
    private String primaryToken;
    private String authToken;
    /**
     * This is a boxed Long, so a missing expiration stays null; unboxing it into a long without a
     * check throws NullPointerException.
     */
    private Long   autoTokenExpirationTime;
    private String refreshTicket;
    /**
     * This is a free-form string, and nothing here parses or checks its content.
     */
    private String json;
    /**
     * 显示用户名
     */
    private String showUserName;
    private String avatar;

    private String boundMobile;
    private String boundEmail;

    private String firstName;
    private String lastName;
    private String country;
    /**
     * These int flags stay 0 unless their setters are called; no range is enforced, so any int
     * value is stored.
     */
    private int    isDefault = 0;
    private int    isNameModified = 0;
    private int    isNeed2Bind = 0;
    /**
     * This is a primitive float, so it is never null and defaults to 0.0; fractional values keep
     * only float precision.
     */
    private float keBi = 0;

    public String getAccountName() {
        return accountName;
    }

    public String getAlive() {
        return alive;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the boxed value, which is null when no expiration was set.
     */
    public Long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBoundEmail() {
        return boundEmail;
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public String getCountry() {
        return country;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getIsDefault() {
        return isDefault;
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

    public float getKeBi() {
        return keBi;
    }

    public String getLastName() {
        return lastName;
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

    public String getShowUserName() {
        return showUserName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Accepts null, which clears an expiration set earlier.
     */
    public void setAutoTokenExpirationTime(Long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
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

    public void setKeBi(float keBi) {
        this.keBi = keBi;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public void setRefreshTicket(String refreshTicket) {
        this.refreshTicket = refreshTicket;
    }

    public void setShowUserName(String showUserName) {
        this.showUserName = showUserName;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
