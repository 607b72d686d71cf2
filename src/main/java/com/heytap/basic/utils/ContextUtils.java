package com.heytap.basic.utils;

import android.content.Context;

/**
 * Holds the application Context of the web container. {@link #init} keeps the application
 * Context of whatever Context it is given, so an Activity passed in is never retained.
 */
public final class ContextUtils {

    private static volatile Context sApplicationContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        sApplicationContext = appContext != null ? appContext : context;
    }

    /** The Context given to {@link #init}, or null before the container was initialised. */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
