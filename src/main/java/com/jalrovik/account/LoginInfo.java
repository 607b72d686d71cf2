package com.jalrovik.account;

/**
 * Session of a sign-in handed to the third-party flow from outside it (for instance by the
 * half-screen login) through the launching intent.
 */
public class LoginInfo extends SessionState {

    public LoginInfo(int loginModel) {
        super(loginModel);
    }
}
