package com.jalrovik.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.RequiresApi;

/**
 * Registers predictive-back callbacks on the platform dispatcher (API 33 and later).
 */
public final class BackInvokedCompat {

    private BackInvokedCompat() {
    }

    /** Registers the callback at the default priority. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static void add(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /** Unregisters a callback registered with {@link #add}. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static void remove(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
