package com.jalrovik.app;

import android.content.Context;

/**
 * Process-wide holder of the application Context. Callers read {@link #context} directly; it is
 * filled once at start through {@link #init(Context)} (or by a caller that finds it still null).
 */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }

    /**
     * Stores the application Context of the given one, so that no Activity is kept alive.
     */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** Holder idiom: {@code AppContext.Holder.INSTANCE.context} reads the same shared Context. */
    public static final class Holder {
        public static final AppContext INSTANCE = new AppContext();

        private Holder() {
        }
    }
}
