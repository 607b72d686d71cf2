package com.heytap.usercenter.accountsdk.model;

/**
 * The basic information of the signed-in user that the account app hands to other apps:
 * names, user id (ssoid), avatar, bound e-mail and phone, country, account status and dates,
 * and the raw JSON it was read from.
 */
public class BasicUserInfo {

    public String accountName;
    public String userName;
    public String ssoid;
    public String avatarUrl;
    public String boundEmail;
    public String boundPhone;
    public String country;
    public String countryCallingCode;
    public String status;
    public String gender;
    public boolean userNameNeedModify;
    public long validTime;
    public String registerTime;
    public String jsonString;

    @Override
    public String toString() {
        // Contact details are left out so that they never reach a log.
        return "BasicUserInfo{accountName='" + accountName + "', ssoid='" + ssoid + "', country='" + country
                + "', status='" + status + "'}";
    }
}
