package com.heytap.usercenter.accountsdk.model;

/**
 * The signed-in account as the account app reports it: account name, token, user id (ssoid),
 * country and the device id.
 */
public class AccountEntity {

    public String accountName;
    public String authToken;
    public String ssoid;
    public String country;
    public String deviceId;

    @Override
    public String toString() {
        // The token is left out so that it never reaches a log.
        return "AccountEntity{accountName='" + accountName + "', ssoid='" + ssoid + "', country='" + country + "'}";
    }
}
