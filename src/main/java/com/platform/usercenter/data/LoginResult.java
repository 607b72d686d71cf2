package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/**
 * The account server's answer to a successful login (password, code, third-party or bind login),
 * as parsed from JSON; ThirdLoginData extends it for the third-party flow.
 */
@Keep
public class LoginResult {
    /**
     * Id of the logged-in account.
     */
    public String ssoid;
    public String primaryToken;
    public Map<String, String> secondaryTokenMap;
    public String refreshTicket;
    public String userName;
    public String accountName;
    public String loginUsername;
    public String avatarUrl;
    public String country;
    public String deviceId;
    public boolean needBind;
    public boolean nameModified;

    public LoginResult() {
    }

    public String getSsoid() {
        return ssoid;
    }

    @Override
    public String toString() {
        return "LoginResult{ssoid='" + ssoid + "'}";
    }
}
