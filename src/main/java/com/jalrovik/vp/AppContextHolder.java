package com.jalrovik.vp;

import android.content.Context;

import com.jalrovik.app.AppContext;

/**
 * Holder of the application Context, read as {@code AppContextHolder.Holder.INSTANCE.context}.
 * It starts from the Context that {@link AppContext} holds when this class is first used (the app
 * sets that one during start-up); {@link #init(Context)} replaces it.
 */
public final class AppContextHolder {

    public static Context context = AppContext.context;
    public static Context appContext = context;

    private AppContextHolder() {
    }

    /** Stores the application Context of the given one, so that no Activity is kept alive. */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        appContext = context;
    }

    public static final class Holder {
        public static final AppContextHolder INSTANCE = new AppContextHolder();

        private Holder() {
        }
    }
}
