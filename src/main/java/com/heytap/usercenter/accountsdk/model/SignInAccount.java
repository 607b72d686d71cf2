package com.heytap.usercenter.accountsdk.model;

/**
 * The result of a request for the signed-in account: whether an account is signed in, its token,
 * the device id it was issued for, and the user's basic information.
 */
public class SignInAccount {

    public boolean isLogin;
    public String token;
    public String deviceId;
    public BasicUserInfo userInfo;

    @Override
    public String toString() {
        // The token is left out so that it never reaches a log.
        return "SignInAccount{isLogin=" + isLogin + ", deviceId='" + deviceId + "', userInfo=" + userInfo + "}";
    }
}
