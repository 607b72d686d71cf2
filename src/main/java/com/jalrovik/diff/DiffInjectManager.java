package com.jalrovik.diff;

import android.util.Log;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the diff-account (other-app login) screens; their bases call {@link #init()} and then inject(this).
 */
public final class DiffInjectManager extends InjectorHolder {

    private static final String TAG = "DiffInjectManager";
    private static final DiffInjectManager INSTANCE = new DiffInjectManager();

    private DiffInjectManager() {
        DaggerDiffInjectComponent.create().inject(this);
    }

    public static DiffInjectManager getInstance() {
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
