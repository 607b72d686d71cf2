/*
 * Waits on a shared background thread for a change to one URI, then queries that URI through
 * RequestDispatcher, passes the result and the stored params to the callback, and unregisters
 * itself. The handler thread is created lazily and reused by every observer.
 */
package com.fenrenia.oaps.api;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

/**
 * oapsBridge callback observer
 */
public class OapsBridgeObserver extends ContentObserver {
    /**
     * Guards lazy creation so concurrent constructors cannot start two callback threads.
     */
    public static final Object lock = new Object();
    public static HandlerThread callbackThread;
    public static Handler callbackHandler;
    public Context context = null;
    public ICallback callback = null;
    public Map<String, Object> params = null;
    public Uri uri = null;

    public OapsBridgeObserver(Context context,
            Map<String, Object> params,
            ICallback callback,
            Uri uri) {
        super(getCallbackHandler());
        if (context != null) {
            // Only the application context is held while the observer stays registered.
            this.context = context.getApplicationContext();
        }
        this.callback = callback;
        this.params = params;
        this.uri = uri;
    }

    public static Handler getCallbackHandler() {
        synchronized (lock) {
            // A thread that has quit or died is replaced, so the returned handler always has a
            // live looper.
            if (callbackThread == null || callbackThread.isAlive() == false) {
                callbackThread = new HandlerThread("oaps_callback");
                callbackThread.start();
                callbackHandler = new Handler(callbackThread.getLooper());
            }
            return callbackHandler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // delegate to onChange(boolean, Uri) with the observed uri
        if (uri != null) {
            onChange(selfChange, uri);
        } else if (context != null) {
            // With no stored uri, nothing could ever match, so the observer just unregisters.
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Notifications for any other uri are ignored, and the observer stays registered.
        if (this.uri == null || !this.uri.equals(uri)) {
            return;
        }
        if (context != null) {
            if (callback != null) {
                callback.onResponse(params, RequestDispatcher.queryUri(context, params, uri));
            }
            // Unregistering happens only when context is non-null, after the callback has run.
            context.getContentResolver().unregisterContentObserver(this);
        }
    }
}
