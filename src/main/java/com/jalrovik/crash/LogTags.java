package com.jalrovik.crash;

import android.util.Log;

import com.oplus.nearx.track.internal.utils.Logger;

/**
 * The shared loggers of the NearX components. Each prefixes its lines' tags with its own name,
 * so the parts can be told apart in logcat: {@link #logger} for general SDK lines (network,
 * remote config), {@link #trackLogger}/{@link #TRACK_TAG} for the tracking pipeline,
 * {@link #TAG}/{@link #tag} for the storage of tracking data, and {@link #ENCRYPT} for the
 * requests of the upload network layer.
 */
public final class LogTags {

    public static final Logger logger = new Logger("NearX");

    public static final Logger trackLogger = new Logger("NearXTrack");

    public static final Logger TRACK_TAG = trackLogger;

    public static final Logger TAG = new Logger("NearXTrackStore");

    public static final Logger tag = TAG;

    public static final LevelLogger ENCRYPT = new LevelLogger(new Logger("NearXNet"));

    private LogTags() {
    }

    /** The stack trace of {@code throwable} as text (empty for null). */
    public static String stackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** A logger addressed by level name (debug, warn, error). */
    public static final class LevelLogger {

        private final Logger delegate;

        LevelLogger(Logger delegate) {
            this.delegate = delegate;
        }

        public void debug(String tag, String message) {
            delegate.b(tag, message);
        }

        public void warn(String tag, String message) {
            delegate.n(tag, message);
        }

        public void warn(String tag, String message, Throwable throwable) {
            delegate.n(tag, message, throwable);
        }

        public void error(String tag, String message) {
            delegate.d(tag, message);
        }

        public void error(String tag, String message, Throwable throwable) {
            delegate.d(tag, message, throwable);
        }
    }
}
