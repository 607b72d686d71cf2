/*
 * Keeps one process-wide level and an optional provider in volatile static fields, which every
 * d/i/w/e call reads. Each call first checks its own level against the threshold. It then reads
 * the provider once into a local and sends the prefixed tag either to the provider or to
 * android.util.Log.
 */
package com.platform.account.net.log;

import android.util.Log;

/**
 * 网络请求日志：按配置的级别过滤，配置了输出端时交给输出端，否则写入 android.util.Log
 */
public final class CloudNetRequestLog {
    private static final String TAG_PREFIX = "CloudNetRequestLog.";

    /**
     * Starts at LEVEL_NONE, so nothing is logged until setLogLevel is given a lower level.
     */
    private static volatile CloudLogLevel sLogLevel = CloudLogLevel.LEVEL_NONE;
    private static volatile ICloudConsoleLogProvider sLogProvider;

    private CloudNetRequestLog() {
    }

    public static void setLogLevel(CloudLogLevel logLevel) {
        // A null level turns logging off instead of being stored, so isLoggable can always
        // dereference sLogLevel.
        sLogLevel = logLevel == null ? CloudLogLevel.LEVEL_NONE : logLevel;
    }

    public static CloudLogLevel getLogLevel() {
        return sLogLevel;
    }

    public static void setLogProvider(ICloudConsoleLogProvider logProvider) {
        sLogProvider = logProvider;
    }

    public static boolean isLoggable(CloudLogLevel level) {
        // Example: with threshold LEVEL_INFO (4), a debug message (3) is dropped and a warning (5)
        // passes.
        return level.logLevel >= sLogLevel.logLevel;
    }

    public static void d(String tag, String msg) {
        if (!isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            return;
        }
        // Read once into a local, so a concurrent setLogProvider(null) between the check and the
        // call cannot leave a null provider being called.
        ICloudConsoleLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.d(buildTag(tag), msg);
        } else {
            // String.valueOf turns a null message into "null" before it reaches android.util.Log;
            // a provider gets the message as it is.
            Log.d(buildTag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (!isLoggable(CloudLogLevel.LEVEL_INFO)) {
            return;
        }
        ICloudConsoleLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.i(buildTag(tag), msg);
        } else {
            Log.i(buildTag(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (!isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            return;
        }
        ICloudConsoleLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.w(buildTag(tag), msg);
        } else {
            Log.w(buildTag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (!isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            return;
        }
        ICloudConsoleLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.e(buildTag(tag), msg);
        } else {
            Log.e(buildTag(tag), String.valueOf(msg));
        }
    }

    private static String buildTag(String tag) {
        // Example: the tag "NetworkModule" becomes "CloudNetRequestLog.NetworkModule".
        return TAG_PREFIX + tag;
    }
}
