/*
 * Holds one account's token set and status values as plain strings; the constructor fills
 * everything at once, and getters and setters then read or replace single fields. equals compares
 * all seven fields, and hashCode folds the same seven in the same order, so equal instances always
 * hash alike.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class AcAccountToken {
    /**
     * 用户Id
     */
    private String  ssoid;
    /**
     * 用户token
     */
    private String  idToken;
    /**
     * 访问token
     */
    private String  accessToken;
    /**
     * 刷新token使用的证明
     */
    private String  refreshToken;

    /**
     * token状态
     */
    private String  alive;
    /**
     * 登录状态
     */
    private String loginStatus;

    /**
     * 认证过期原因码
     **/
    private String  expiredCauseCode;


    /**
     * All seven parameters are Strings taken by position, so swapping two of them, such as
     * accessToken and refreshToken, still compiles; nothing is checked here.
     */
    public AcAccountToken(String ssoid, String idToken, String accessToken, String refreshToken, String alive, String loginStatus, String expiredCauseCode) {
        this.ssoid = ssoid;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.expiredCauseCode = expiredCauseCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        AcAccountToken that = (AcAccountToken) obj;

        // ssoid, idToken, accessToken and refreshToken are dereferenced directly here and in
        // hashCode, so both methods need these four to be non-null, or they throw
        // NullPointerException.
        if (!ssoid.equals(that.ssoid)){
            return false;
        }
        if (!idToken.equals(that.idToken)){
            return false;
        }
        if (!accessToken.equals(that.accessToken)){
            return false;
        }
        if ( !refreshToken.equals(that.refreshToken)){
            return false;
        }
        // The last three fields may be null: Objects.equals counts two nulls as equal, and
        // hashCode adds 0 for a null.
        if (!Objects.equals(alive, that.alive)){
            return false;
        }
        if (!Objects.equals(loginStatus, that.loginStatus)){
            return false;
        }
        return Objects.equals(expiredCauseCode, that.expiredCauseCode);
    }

    @Override
    public int hashCode() {
        // Example: with hashes 1, 2, 3, 4 for the four required fields and the three optional ones
        // null, result goes 1, 33, 1026, 31810, 986110, 30569410, 947651710; larger inputs
        // overflow int and wrap silently.
        int result = ssoid.hashCode();
        result = 31 * result + idToken.hashCode();
        result = 31 * result + accessToken.hashCode();
        result = 31 * result + refreshToken.hashCode();
        result = 31 * result + (alive != null ? alive.hashCode() : 0);
        result = 31 * result + (loginStatus  != null ? loginStatus .hashCode() : 0);
        result = 31 * result + (expiredCauseCode != null ? expiredCauseCode.hashCode() : 0);
        return result;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAlive() {
        return alive;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    /**
     * Each setter changes a field that equals and hashCode read, so changing one while the
     * instance is a HashMap key or HashSet member leaves it filed under its old hash.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
