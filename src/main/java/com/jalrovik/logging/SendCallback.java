package com.jalrovik.logging;

import android.util.Log;

import com.jalrovik.log.LogPrinter;

/**
 * Writes a line to the sink's endpoint at the given level (a {@link android.util.Log} priority:
 * 1 or below and DEBUG mean debug, INFO info, WARN warning, ERROR and above error) and, in debug
 * mode, to logcat too.
 */
public final class SendCallback implements LogSink.Callback {
    private final LogSink sink;
    private final boolean debugMode;
    private final int level;

    public SendCallback(LogSink sink, boolean debugMode, int level) {
        this.sink = sink;
        this.debugMode = debugMode;
        this.level = level;
    }

    @Override
    public void onLog(String tag, String msg) {
        LogPrinter endpoint = sink.endpoint;
        if (level >= Log.ERROR) {
            if (endpoint != null) {
                endpoint.e(tag, msg);
            }
            if (debugMode) {
                Log.e(tag, msg);
            }
        } else if (level == Log.WARN) {
            if (endpoint != null) {
                endpoint.w(tag, msg);
            }
            if (debugMode) {
                Log.w(tag, msg);
            }
        } else if (level == Log.INFO) {
            if (endpoint != null) {
                endpoint.i(tag, msg);
            }
            if (debugMode) {
                Log.i(tag, msg);
            }
        } else {
            if (endpoint != null) {
                endpoint.d(tag, msg);
            }
            if (debugMode) {
                Log.d(tag, msg);
            }
        }
    }
}
