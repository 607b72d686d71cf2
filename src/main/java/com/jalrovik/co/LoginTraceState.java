package com.jalrovik.co;

/**
 * Login trace values of the current login attempt: the kind of login and the action code that the
 * later trace uploads attach to. reset() clears them at the start of a new attempt.
 */
public final class LoginTraceState {
    public static final String thirdLoginType = "third_login";

    public static String loginType = "";
    public static int actionCode = 0;

    private LoginTraceState() {
    }

    public static void reset() {
        loginType = "";
        actionCode = 0;
    }
}
