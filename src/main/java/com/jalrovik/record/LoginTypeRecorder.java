package com.jalrovik.record;

/**
 * The way in that the user chose for the login attempt under way (a third-party account): begin()
 * starts a new attempt with no way chosen, record() notes the way chosen.
 */
public final class LoginTypeRecorder {

    public static final String FACEBOOK = "FACEBOOK";
    public static final String GOOGLE = "GOOGLE";
    public static final String LINE = "LINE";
    public static final String QQ = "QQ";
    public static final String WECHAT = "WECHAT";

    private static volatile String loginType;

    private LoginTypeRecorder() {
    }

    public static void begin() {
        loginType = null;
    }

    public static void record(String type) {
        loginType = type;
    }

    /** The way chosen for the attempt under way; null before one is chosen. */
    public static String current() {
        return loginType;
    }
}
