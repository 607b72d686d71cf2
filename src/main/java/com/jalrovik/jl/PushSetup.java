package com.jalrovik.jl;

import android.content.Context;

/**
 * Application context of the push module, set before the app registers with the push service.
 */
public final class PushSetup {

    private static Context context;

    private PushSetup() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
