package com.jalrovik.login;

/** The login flow logger, see {@link com.jalrovik.loginlog.LoginLogger}. */
public class LoginLogger extends com.jalrovik.loginlog.LoginLogger {
    /** Set once the standard-id SDK was set up (GuidManager.init). */
    public static volatile boolean initialized;

    /** When set, the OUID is read without asking the OS for the OAID permission. */
    public static volatile boolean skipPermissionCheck;

    protected LoginLogger() {
    }
}
