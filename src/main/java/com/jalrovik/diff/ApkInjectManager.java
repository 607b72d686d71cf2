package com.jalrovik.diff;

import android.util.Log;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the apk (logout and upgrade) screens; their bases call {@link #init()} and then inject(this).
 */
public final class ApkInjectManager extends InjectorHolder {

    private static final String TAG = "ApkInjectManager";
    private static final ApkInjectManager INSTANCE = new ApkInjectManager();

    private ApkInjectManager() {
        DaggerApkInjectComponent.create().inject(this);
    }

    public static ApkInjectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Checks that an injector is in place before the first screen injects; logs when none is.
     */
    public static void init() {
        if (!INSTANCE.isReady()) {
            Log.w(TAG, "no injector set up yet");
        }
    }
}
