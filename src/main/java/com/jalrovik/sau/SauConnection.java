package com.jalrovik.sau;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one connection of this app to the SAU service. Requests are posted to handler (1004 binds
 * the service, 2001 checks the package in obj); with no SAU app present nothing answers them.
 */
public final class SauConnection {
    public static volatile SauConnection instance;

    public final Context context;
    public final Handler handler;
    public SauClient.Callback callback;

    public SauConnection(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
