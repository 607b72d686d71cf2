package com.jalrovik.common;

import android.util.Log;

import com.jalrovik.component.ComponentHolder;

/**
 * Checks, before a credits screen injects its members, that the credits injector is in place.
 */
public final class DiInitializer {

    private static final String TAG = "DiInitializer";

    private DiInitializer() {
    }

    /** Logs when no injector has been set up yet. */
    public static void init() {
        if (!ComponentHolder.getInstance().isReady()) {
            Log.w(TAG, "no injector set up yet");
        }
    }
}
