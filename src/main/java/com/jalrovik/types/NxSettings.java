package com.jalrovik.types;

import android.content.Context;

/**
 * Holds the application context for the log SDK's helpers.
 */
public final class NxSettings {

    public static volatile Context context;

    private NxSettings() {
    }

    /** Keeps the application context of the given one (or the context itself when it has none). */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }
}
