package com.jalrovik.context;

import android.content.Context;

/**
 * Process-wide holder of the application Context and the account module configuration. The
 * account init provider fills both at start; the content provider fills the Context if it is
 * still unset. Access goes through {@code AppContextHolder.Holder.INSTANCE} or the class itself,
 * both of which read the same shared values.
 */
public final class AppContextHolder {

    /** The application Context, or null before the start has run. */
    public static volatile Context context;

    /** The account module configuration set by the init provider (an AccountModule). */
    public static volatile Object module;

    private AppContextHolder() {
    }

    public static final class Holder {
        public static final AppContextHolder INSTANCE = new AppContextHolder();

        private Holder() {
        }
    }
}
