package com.jalrovik.app;

import android.content.Context;

/**
 * Process-wide holder of the application Context. Callers read {@link #context} directly; the
 * start of the app stores the application Context in it (and the config center fills it when it
 * finds it still null).
 */
public final class AppContext {

    public static Context context;

    private AppContext() {
    }

    /** Stores the application Context for the whole process. */
    public static void init(Context application) {
        context = application;
    }

    /** Holder idiom: {@code AppContext.Holder.INSTANCE.context} reads the same shared Context. */
    public static final class Holder {
        public static final AppContext INSTANCE = new AppContext();

        private Holder() {
        }
    }
}
