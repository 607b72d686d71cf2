/*
 * Shares one single-thread executor that runs submitted background tasks in order, and a Handler
 * that posts work to the main thread.
 */
package com.jalrovik.util4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
