/*
 * Gates and routes network request log lines. Each log method asks isLoggable whether its level
 * passes, then builds a tag from the request-log prefix and an action tag. It then writes through
 * Logger2 or LogSink when logHandler is set, and through android.util.Log otherwise. The three
 * static fields are global state read on every call, so changing them affects all callers at once.
 */
package com.jalrovik.netlog;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.logging.LogSink;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.SendCallback;
import com.jalrovik.logging.WarningCallback;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class CloudNetLogger {

    /**
     * When true, the configured logLevel is ignored and every level not below LEVEL_INFO passes.
     */
    public static boolean verbose = false;
    public static CloudLogLevel logLevel = CloudLogLevel.LEVEL_NONE;
    /**
     * Only tested for null; a set handler selects the Logger2/LogSink route instead of
     * android.util.Log.
     */
    public static LogHandler logHandler;

    public static void logInfo(String actionTag, String msg) {

        if (isLoggable(CloudLogLevel.LEVEL_INFO)) {
            if (logHandler != null) {
                Logger2.logInfo(CallbackHelper.concat("UCNetworkManager", buildTag(
                        actionTag)), msg, AccountUrlManager.isDebugMode());
            } else {
                Log.i(buildTag(actionTag), msg);
            }
        }
    }

    public static void logError(String actionTag, String msg) {

        if (isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            if (logHandler != null) {
                Logger2.logError(CallbackHelper.concat("UCNetworkManager", buildTag(
                        actionTag)), msg, AccountUrlManager.isDebugMode());
            } else {
                Log.e(buildTag(actionTag), msg);
            }
        }
    }

    public static String buildTag(String executeSignature) {
        return CallbackHelper.concat("CloudNetRequestLog.", executeSignature);
    }

    /**
     * The parameter shadows the static field, so the configured level is read through the class
     * name. A level passes when its number is not below the threshold, so a message at exactly the
     * configured level is logged.
     */
    public static boolean isLoggable(CloudLogLevel logLevel) {
        if (verbose) {
            return !(logLevel.logLevel < CloudLogLevel.LEVEL_INFO.logLevel);
        }
        CloudLogLevel currentLevel = CloudNetLogger.logLevel;
        // A null configured level turns logging off unless verbose is set.
        if (currentLevel == null) {
            return false;
        }
        return !(logLevel.logLevel < currentLevel.logLevel);
    }

    /**
     * Takes no action tag; the tag is always built from "DeviceSecurityHeader".
     */
    public static void logDebug(String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            if (logHandler != null) {
                String tag = CallbackHelper.concat("UCNetworkManager",
                        buildTag("DeviceSecurityHeader"));
                boolean debugMode = AccountUrlManager.isDebugMode();
                LogSink sink = LogSink.SingletonHolder.instance;
                String formattedTag = Logger2.formatTag(tag);
                // With no sink endpoint, or with an empty or null message, nothing is sent, and
                // there is no fallback to Log.d.
                if (sink.endpoint != null && !TextUtils.isEmpty(msg)) {
                    LogSink.send(formattedTag, msg, new SendCallback(sink, debugMode, 1));
                }
            } else {
                Log.d(buildTag("DeviceSecurityHeader"), msg);
            }
        }
    }

    public static void logWarning(String actionTag, String msg) {

        if (isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            if (logHandler != null) {
                String tag = CallbackHelper.concat("UCNetworkManager",
                        buildTag(actionTag));
                boolean debugMode = AccountUrlManager.isDebugMode();
                LogSink sink = LogSink.SingletonHolder.instance;
                String formattedTag = Logger2.formatTag(tag);
                if (sink.endpoint != null && !TextUtils.isEmpty(msg)) {
                    LogSink.send(formattedTag, msg, new WarningCallback(sink, debugMode));
                }
            } else {
                Log.w(buildTag(actionTag), msg);
            }
        }
    }
}
