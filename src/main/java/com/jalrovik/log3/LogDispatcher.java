/*
 * Holds shared logging state, reached through InstanceHolder: the logger that every sink writes to
 * and a single-thread executor. writeChunked cuts a message into pieces and hands each piece to a
 * LogCallback, so a sink only decides the level. The static file helpers work on a log directory:
 * one totals its size through LogSizeVisitor and compares it to a cap, and the other deletes the
 * plain files in it.
 */
package com.jalrovik.log3;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.logging2.LogHandler;
import com.platform.account.base.log.AcLogSizeTraceBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogDispatcher {
    public static boolean enabled;

    public LogHandler handler = null;

    /**
     * This is the logging2 Logger2 type, not the static Logger2 facade in this package; sinks read
     * this field on each write, so replacing it redirects later output.
     */
    public com.jalrovik.logging2.Logger2 logger = new LogcatLogger();
    public int logLevel = 1;

    /**
     * Tasks submitted here run one at a time, in order, on a thread named by LogThreadFactory.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new LogThreadFactory());

    public AcLogSizeTraceBean traceBean;

    public interface DeviceIdSource {
    }

    public interface LogCallback {
        void write(String tag, String msg);
    }

    public static final class InstanceHolder {
        public static final LogDispatcher INSTANCE = new LogDispatcher();
    }

    public static void deleteLogFiles(String logPath) throws IOException {
        File[] listFiles;
        if (!TextUtils.isEmpty(logPath)) {
            File file = new File(logPath);
            // Only direct children that are files are removed, and subdirectories are left alone.
            // A null listFiles result makes the call do nothing, and a file that fails to delete
            // is logged without stopping the loop.
            if (file.exists() && file.isDirectory() && (listFiles = file.listFiles()) != null) {
                Log.w("AccountNearLog", "deleteLogFiles delete logFiles.length:" + listFiles.length + " logPath:" + logPath);
                for (File logFile : listFiles) {
                    if (logFile != null && logFile.isFile() && !logFile.delete()) {
                        Log.e("AccountNearLog", "deleteLogFiles delete fail " + logFile);
                    }
                }
            }
        }
    }

    public static boolean isLogSizeTooLarge(String logPath) {
        long totalSize;
        if (logPath == null) {
            return false;
        }
        File file = new File(logPath);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        try {
            long[] sizes = {0};
            Files.walkFileTree(Paths.get(logPath, new String[0]), new LogSizeVisitor(sizes));
            totalSize = sizes[0];
        } catch (IOException unused) {
            totalSize = 0;
        }
        // 419430400 is 400 × 1,048,576 bytes, so the cap is 400 MiB; if the walk throws, the size
        // counts as 0 and the check reports false.
        boolean tooLarge = totalSize > 419430400;
        if (tooLarge) {
            StringBuilder builder = AuthBridge.concatLongBetween("isXLogFileSizeTooLarger true totalSize:", totalSize, ", MAX_TOTAL_LOG_SIZE:");
            builder.append(419430400.0d);
            Log.e("AccountNearLog", builder.toString());
        }
        return tooLarge;
    }

    // Splits long messages into 1265-character pieces, prefixed with offset/length when split.
    public static void writeChunked(String tag, String msg, LogCallback logCallback) {
        int length = msg.length();
        boolean chunked = length > 1265;
        int start = 0;
        String prefix = "";
        // Example: a 3000-character message gives three writes, prefixed 0/3000-, 1265/3000- and
        // 2530/3000-, and the last holds 470 characters. A message of 1265 characters or fewer
        // goes out once with no prefix, and an empty message writes nothing.
        while (start < length) {
            int end = Math.min(1265 + start, length);
            if (chunked) {
                prefix = start + "/" + length + "-";
            }
            logCallback.write(tag, prefix + msg.substring(start, end));
            start = end;
        }
    }

    public final void logWithCaller(String msg, boolean forceLog) {
        if (this.logger == null || TextUtils.isEmpty(msg)) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        String tag = "AccountNearLog";
        // Index 0 of the trace is this method, so index 1 is the direct caller, whose class and
        // line are appended; mode 0 logs each chunk at error level under the fixed tag.
        writeChunked(tag, msg + " --> " + stackTrace[1].getClassName() + " ( " + stackTrace[1].getLineNumber() + " )", new ModeLogSink(this, forceLog, 0));
    }

}
