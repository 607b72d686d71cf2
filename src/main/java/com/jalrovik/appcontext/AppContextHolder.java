package com.jalrovik.appcontext;

import android.content.Context;

import com.jalrovik.callbacks.Tag;

/**
 * Holds one process-wide instance through the holder idiom, created lazily on first access.
 */
public final class AppContextHolder {

    public Context context;

    public Tag config;

    public static final class InstanceHolder {
        public static final AppContextHolder instance = new AppContextHolder();
    }

    /** The shared holder that the init provider fills; its context is the application context. */
    public static final class Holder {
        public static final com.jalrovik.context.AppContextHolder INSTANCE = com.jalrovik.context.AppContextHolder.Holder.INSTANCE;
    }
}
