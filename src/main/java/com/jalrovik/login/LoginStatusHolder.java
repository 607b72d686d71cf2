package com.jalrovik.login;

/**
 * Step of the running third-party sign-in flow, shared by its pages: 100 country/region and
 * password, 200 bind an account, 300 input a verification code, 301 set a password, 302 change
 * the binding, 303 confirm identity (half screen), 304 check the password of the bound account,
 * 400 pick one of the bound accounts; 0 when no flow runs.
 */
public final class LoginStatusHolder {

    private static volatile int sStatus;

    private LoginStatusHolder() {
    }

    public static int getStatus() {
        return sStatus;
    }

    public static void setStatus(int status) {
        sStatus = status;
    }
}
