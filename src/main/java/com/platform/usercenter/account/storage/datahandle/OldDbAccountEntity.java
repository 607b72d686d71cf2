package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.Keep;

/**
 * One account row of the old account database and of the backup files written from it; read and
 * written by Gson, so the field names are the column and JSON names. authToken is the old name of
 * the refresh ticket.
 */
@Keep
public class OldDbAccountEntity {

    public String authToken;
    public String accountName;
    public String ssoid;
    public String primaryToken;
    public String refreshTicket;
    public String showUserName;
    public String boundMobile;
    public String boundEmail;
    public String country;
    public int isNeed2Bind;
    public int isNameModified;
    public long autoTokenExpirationTime;
    public String avatar;
    public String alive;
    public String loginStatus;
    public String json;

    public OldDbAccountEntity() {
    }

    public OldDbAccountEntity(String authToken, String accountName, String ssoid) {
        this.authToken = authToken;
        this.accountName = accountName;
        this.ssoid = ssoid;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
