package com.jalrovik.loginstate;

/**
 * A page that keeps whether a login has started; updateLoginState brings the views that depend
 * on it (such as the login button) up to date.
 */
public abstract class LoginStateHolder {
    public boolean isLoginStarted;

    public abstract void updateLoginState();
}
