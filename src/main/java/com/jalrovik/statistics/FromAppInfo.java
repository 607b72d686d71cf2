package com.jalrovik.statistics;

/**
 * The app a user-centre web page was opened from, kept for the statistics the page reports: its
 * package name and its app code. Both start empty and are filled in by whoever learns them first.
 */
public final class FromAppInfo {

    private static final FromAppInfo INSTANCE = new FromAppInfo();

    /** Package of the calling app; empty until known. */
    public volatile String pkgName = "";
    /** App code of the calling app; empty until known. */
    public volatile String appCode = "";

    private FromAppInfo() {
    }

    public static FromAppInfo getInstance() {
        return INSTANCE;
    }
}
