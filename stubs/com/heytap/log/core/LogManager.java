// Stand-in for the log manager of the phone maker's log SDK (com.heytap.log; not served by any registry).
// It keeps what the app's log start-up sets on it: the listener that lines are handed to (null until the app
// sets one; lines are then dropped), the executor for file clean-up, the file log level, a pending log-size
// trace, and the engine and logger built from the settings.
package com.heytap.log.core;

import com.jalrovik.logengine.LogEngine;
import com.jalrovik.logging.LogListener;
import com.oplus.log.Logger;
import com.platform.account.base.log.AcLogSizeTraceBean;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class LogManager {

    /** Total size of the log directory above which the logs count as too large (this stand-in's bound). */
    private static final long MAX_LOG_DIR_BYTES = 200L * 1024L * 1024L;

    public static final class Holder {
        public static final LogManager INSTANCE = new LogManager();
    }

    /** Where the manager hands each log line; null when nobody listens. */
    public volatile LogListener logListener;

    /** Runs file clean-up off the calling thread, one task at a time. */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /** The file log level chosen at start-up. */
    public volatile int fileLogLevel;

    /** Why the logs were cleared at start-up, kept until it has been reported; null when they were not. */
    public volatile AcLogSizeTraceBean sizeTraceBean;

    public volatile LogEngine engine;

    public volatile Logger logger;

    /** Whether the files under the path add up to more than the bound. */
    public static boolean isLogFileSizeTooLarge(String path) {
        return sizeOf(new File(path)) > MAX_LOG_DIR_BYTES;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
