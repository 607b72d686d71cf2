package com.jalrovik.interceptor;

import android.os.SystemClock;
import android.webkit.WebView;

import com.jalrovik.log.Logger2;
import com.jalrovik.registry.InterceptorRegistry;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Times each page load of a web view and logs the loads that take longer than
 * {@link #LOAD_TIMEOUT_MS}.
 */
public class TimeoutInterceptor implements InterceptorRegistry.LoadTimer {

    private static final String TAG = "TimeoutInterceptor";

    /** A page that needs longer than this to finish is logged as timed out. */
    public static final long LOAD_TIMEOUT_MS = 15_000L;

    private final Map<WebView, Long> startTimes = new WeakHashMap<>();

    @Override
    public synchronized void onPageStarted(WebView view, String url) {
        startTimes.put(view, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized void onPageFinished(WebView view, String url) {
        Long start = startTimes.remove(view);
        if (start == null) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - start;
        if (cost > LOAD_TIMEOUT_MS) {
            Logger2.w(TAG, "page load timeout, cost=" + cost + "ms, url=" + url);
        } else {
            Logger2.i(TAG, "page loaded, cost=" + cost + "ms");
        }
    }
}
