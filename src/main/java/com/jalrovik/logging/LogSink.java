package com.jalrovik.logging;

import com.jalrovik.log.LogPrinter;

/**
 * Process-wide sink for log lines that go to the log file endpoint (for example the xlog
 * printer). Callers check {@link #endpoint} first; a line is handed to its callback, which writes
 * it at the callback's level.
 */
public final class LogSink {

    /** Where lines are written; null until the log engine registers itself. */
    public volatile LogPrinter endpoint;

    /** A pending line's writer: decides the level and whether logcat also gets it. */
    public interface Callback {
        void onLog(String tag, String msg);
    }

    public static final class SingletonHolder {
        public static final LogSink instance = new LogSink();

        private SingletonHolder() {
        }
    }

    private LogSink() {
    }

    public void setEndpoint(LogPrinter endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Hands one line to its callback.
     */
    public static void send(String tag, String msg, Callback callback) {
        if (callback != null) {
            callback.onLog(tag, msg);
        }
    }
}
