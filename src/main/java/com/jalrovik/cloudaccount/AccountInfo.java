/*
 * Holds one signed-in account's fields; toString prints all of them, the token included.
 */
package com.jalrovik.cloudaccount;

/**
 * 账户信息
 */
public final class AccountInfo {
    public String userId;
    public String username;
    public String avatar;
    public String token;
    public String status;
    public String resultCode;
    public String resultMsg;
    /**
     * Defaults to false, so the empty AccountInfo that CloudAccountManager returns reads as not
     * logged in.
     */
    public boolean loggedIn;

    @Override
    public final String toString() {
        // The key for loggedIn is shown as isLogin.
        return "{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", isLogin=" + loggedIn +
                ", status='" + status + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
