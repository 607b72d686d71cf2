package com.jalrovik.yn;

/**
 * Trace facts shared by the login pages: the page the current third-party login events come from
 * ("login_full" or "login_half"), set by the page's event listener before it reports.
 */
public final class LoginTraceInfo {

    public static volatile String pageSource = "";

    private LoginTraceInfo() {
    }
}
