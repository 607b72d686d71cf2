package com.jalrovik.yn;

/**
 * Trace facts shared by the login pages: the page the current third-party login events come from
 * ("login_full" or "login_half"), set by the page's event listener before it reports.
 */
public final class LoginTraceInfo {

    public static volatile String pageSource = "";

    private LoginTraceInfo() {
    }

    /** The login page the current events come from. */
    public static String currentPage() {
        return pageSource;
    }

    /** Failure text of a login trace: "code,message". */
    public static String buildErrorInfo(int code, String message) {
        return code + "," + message;
    }
}
