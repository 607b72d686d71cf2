package com.jalrovik.logger;

/** The login flow logger, see {@link com.jalrovik.loginlog.LoginLogger}. */
public class LoginLogger extends com.jalrovik.loginlog.LoginLogger {
    protected LoginLogger() {
    }
}
