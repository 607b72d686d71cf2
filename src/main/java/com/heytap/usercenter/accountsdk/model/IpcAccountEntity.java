package com.heytap.usercenter.accountsdk.model;

/**
 * One account row as the account app's provider hands it out: the account name and the token
 * issued for the asking app, plus the shown user name, the bind and rename flags, the user id
 * (ssoid), avatar and country. Filled by the account agents from the provider's cursor.
 */
public class IpcAccountEntity {

    public String accountName;
    public String authToken;
    public String showUserName;
    public boolean isNeed2Bind;
    public boolean isNameModified;
    public String ssoid;
    public String avatar;
    public String country;

    @Override
    public String toString() {
        // The token is left out so that it never reaches a log.
        return "IpcAccountEntity{accountName='" + accountName + "', showUserName='" + showUserName
                + "', ssoid='" + ssoid + "', country='" + country + "', isNeed2Bind=" + isNeed2Bind
                + ", isNameModified=" + isNameModified + "}";
    }
}
