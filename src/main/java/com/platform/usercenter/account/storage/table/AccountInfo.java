/*
 * Maps user_tb for Room, one row per ssoid, built through the full constructor because most fields
 * are final. Only the primary token, user name and account name can change after creation, through
 * their setters; changing any other column means building a new instance. equals and hashCode
 * cover all fifteen columns, so two instances match only when every value agrees.
 */
package com.platform.usercenter.account.storage.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One signed-in account (table user_tb), keyed by ssoid: its primary token and refresh ticket,
 * names, region, avatar, device and login state.
 */
@Keep
@Entity(tableName = "user_tb")
public class AccountInfo {

    /**
     * Columns that SecurityCursor hands out as stored, without encrypting them; each entry must
     * spell a column of this table.
     */
    public static String[] ignoreEncrypt = {"ssoid", "primaryToken", "refreshTicket", "country", "isNeed2Bind",
            "isNameModified", "autoTokenExpirationTime", "avatar", "deviceId", "alive", "loginStatus", "userTime", "json"};

    /**
     * Primary key, so a second row with the same ssoid conflicts with the first; the outcome
     * depends on the DAO's conflict strategy.
     */
    @PrimaryKey
    @NonNull
    private final String ssoid;
    /**
     * Mutable, unlike refreshTicket, so the token can be replaced on the same instance.
     */
    private String primaryToken;
    private final String refreshTicket;
    /**
     * Like deviceId and accountName, this column is absent from ignoreEncrypt, so SecurityCursor
     * does not exempt it from encryption.
     */
    private String userName;
    private final String country;
    /**
     * 1 when the account still has to bind a phone number or email, else 0.
     */
    private final int isNeed2Bind;
    /**
     * 1 once the user name was changed, else 0.
     */
    private final int isNameModified;
    private final long autoTokenExpirationTime;
    private final String avatar;
    private final String deviceId;
    private String accountName;
    private final String alive;
    private final String loginStatus;
    private final String userTime;
    private final String json;

    /**
     * Room passes every column here, matched by parameter name, so renaming a parameter without
     * its field breaks the mapping; ssoid must not be null.
     */
    public AccountInfo(@NonNull String ssoid, String primaryToken, String refreshTicket, String userName,
                       String country, int isNeed2Bind, int isNameModified, long autoTokenExpirationTime,
                       String avatar, String deviceId, String accountName, String alive, String loginStatus,
                       String userTime, String json) {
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
    }

    @NonNull
    public String getSsoid() {
        return ssoid;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }

    public int isNeed2Bind() {
        return isNeed2Bind;
    }

    public int isNameModified() {
        return isNameModified;
    }

    public long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAlive() {
        return alive;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getUserTime() {
        return userTime;
    }

    public String getJson() {
        return json;
    }

    /**
     * Each of the three setters changes equals and hashCode, so an instance must not be changed
     * while it is a key in a hash-based set or map.
     */
    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        AccountInfo that = (AccountInfo) o;
        // Compares the three primitive fields first, then each reference field with
        // Objects.equals, so two nulls count as equal.
        return isNeed2Bind == that.isNeed2Bind
                && isNameModified == that.isNameModified
                && autoTokenExpirationTime == that.autoTokenExpirationTime
                && java.util.Objects.equals(ssoid, that.ssoid)
                && java.util.Objects.equals(primaryToken, that.primaryToken)
                && java.util.Objects.equals(refreshTicket, that.refreshTicket)
                && java.util.Objects.equals(userName, that.userName)
                && java.util.Objects.equals(country, that.country)
                && java.util.Objects.equals(avatar, that.avatar)
                && java.util.Objects.equals(deviceId, that.deviceId)
                && java.util.Objects.equals(accountName, that.accountName)
                && java.util.Objects.equals(alive, that.alive)
                && java.util.Objects.equals(loginStatus, that.loginStatus)
                && java.util.Objects.equals(userTime, that.userTime)
                && java.util.Objects.equals(json, that.json);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields equals compares, keeping equal instances on equal hashes.
        return java.util.Objects.hash(ssoid, primaryToken, refreshTicket, userName, country, isNeed2Bind,
                isNameModified, autoTokenExpirationTime, avatar, deviceId, accountName, alive, loginStatus,
                userTime, json);
    }

    /**
     * Besides the tokens, the flags, expiration time, avatar, device id, user time and json text
     * are not printed either.
     */
    @Override
    public String toString() {
        // Tokens are left out of the log form.
        return "AccountInfo{ssoid='" + ssoid + "', userName='" + userName + "', accountName='" + accountName
                + "', country='" + country + "', alive='" + alive + "', loginStatus='" + loginStatus + "'}";
    }
}
