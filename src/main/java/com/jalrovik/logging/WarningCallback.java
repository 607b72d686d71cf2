package com.jalrovik.logging;

import android.util.Log;

import com.jalrovik.log.LogPrinter;

/**
 * Writes a warning line to the sink's endpoint and, in debug mode, to logcat too.
 */
public final class WarningCallback implements LogSink.Callback {
    private final LogSink sink;
    private final boolean debugMode;

    public WarningCallback(LogSink sink, boolean debugMode) {
        this.sink = sink;
        this.debugMode = debugMode;
    }

    @Override
    public void onLog(String tag, String msg) {
        LogPrinter endpoint = sink.endpoint;
        if (endpoint != null) {
            endpoint.w(tag, msg);
        }
        if (debugMode) {
            Log.w(tag, msg);
        }
    }
}
