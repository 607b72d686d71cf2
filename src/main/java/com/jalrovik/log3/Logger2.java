/*
 * Sends account log messages through the shared LogDispatcher instance. Each public method
 * combines the caller's tag with a fixed prefix and decides whether logging is enabled. It then
 * hands the message to a sink for its level. Debug, warn, info and tagged-error calls go through
 * LogDispatcher.writeChunked, and they do nothing when the dispatcher has no logger or the message
 * is empty. The deprecated overloads pass an empty tag.
 */
package com.jalrovik.log3;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.dialog.CallbackHelper;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class Logger2 {
    /**
     * Set by initSystemLogEnabled during class initialization. It is public and mutable, and
     * isLogEnabled reads its current value on every call.
     */
    public static boolean systemLogEnabled;
    /**
     * Evaluated once at class load; only verbose logging enabled for this tag turns it on.
     */
    public static final boolean loggable = Log.isLoggable("AccountLogUtil", Log.VERBOSE);

    static {
        // Runs when the class is initialized, so the flag is set before any logging method of this
        // class executes.
        initSystemLogEnabled();
    }

    @Deprecated
    public static void debug(String msg) {
        debugWithTag("", msg);
    }

    public static void debugWithTag(String tag, final String msg) {
        // Evaluated on each call, so changes to debug mode or systemLogEnabled take effect right
        // away.
        final boolean isLogEnabled = isLogEnabled();
        LogDispatcher logDispatcher = LogDispatcher.InstanceHolder.INSTANCE;
        final String tagStr = buildTag(tag);
        if (logDispatcher.logger != null && !TextUtils.isEmpty(msg)) {
            LogDispatcher.writeChunked(tagStr, msg, new ModeLogSink(logDispatcher, isLogEnabled, 1));
        }
    }

    @Deprecated
    public static void error(Exception e) {
        errorWithException("", e);
    }

    @Deprecated
    public static void errorMessage(String msg) {
        errorTagged("", msg);
    }

    public static void errorWithException(String tag, Exception e) {
        LogDispatcher logDispatcher = LogDispatcher.InstanceHolder.INSTANCE;
        String tagStr = buildTag(tag);
        boolean isLogEnabled = isLogEnabled();
        com.jalrovik.logging2.Logger2 logger2 = logDispatcher.logger;
        if (logger2 != null) {
            // The exception path adds a second prefix to tagStr. It writes directly through
            // logger2.error without writeChunked or an empty-message check.
            String errorTag = CallbackHelper.concat("AccountNearLog:", tagStr);
            StringBuilder sb = new StringBuilder();
            sb.append("Error occurred with ");
            // The exception must not be null, because getClass is called on it.
            sb.append(e.getClass());
            sb.append(",msg:");
            String message = e.getMessage();
            // A null or empty message leaves the text ending in ",msg:". Otherwise the message is
            // added after a "_" separator.
            sb.append(TextUtils.isEmpty(message) ? "" : CallbackHelper.concat("_", message));
            logger2.error(errorTag, sb.toString(), isLogEnabled);
        }
    }

    public static void errorTagged(String tag, String msg) {
        // Uses the global flag; call errorTaggedWithFlag to override it per message.
        errorTaggedWithFlag(tag, msg, isLogEnabled());
    }

    public static void errorTaggedWithFlag(String tag, String msg, boolean logEnabled) {
        LogDispatcher logDispatcher = LogDispatcher.InstanceHolder.INSTANCE;
        String tagStr = buildTag(tag);
        if (logDispatcher.logger != null && !TextUtils.isEmpty(msg)) {
            LogDispatcher.writeChunked(tagStr, msg, new ErrorLogSink(logDispatcher, logEnabled));
        }
    }

    public static boolean isLogEnabled() {
        // Any one of the three sources is enough to enable logging.
        return AccountUrlManager.isDebugMode() || loggable || systemLogEnabled;
    }

    public static String buildTag(String tag) {
        return CallbackHelper.concat("AcctLog.", tag);
    }

    @Deprecated
    public static void info(String info) {
        infoWithTag("", info);
    }

    public static void infoWithTag(String tag, String info) {
        // Defaults to the global flag; infoWithFlag lets callers force it.
        infoWithFlag(tag, info, isLogEnabled());
    }

    public static void initSystemLogEnabled() {
        String systemPropertyPanic = SystemPropertyReader.getSystemProperty("persist.sys.assert.panic");
        String systemPropertyEnable = SystemPropertyReader.getSystemProperty("persist.sys.assert.enable");
        // Calling equalsIgnoreCase on the literal means a null property value counts as false
        // instead of throwing.
        systemLogEnabled = "true".equalsIgnoreCase(systemPropertyPanic) || "true".equalsIgnoreCase(systemPropertyEnable);
        StringBuilder sb = new StringBuilder();
        sb.append("systemLogOpen :");
        sb.append(systemLogEnabled);
        // Logged through android.util.Log regardless of the resulting flag.
        Log.d("AccountLogUtil", sb.toString());
    }

    public static void warn(String tag, final String warn) {
        final boolean isLogEnabled = isLogEnabled();
        LogDispatcher logDispatcher = LogDispatcher.InstanceHolder.INSTANCE;
        final String tagStr = buildTag(tag);
        if (logDispatcher.logger != null && !TextUtils.isEmpty(warn)) {
            LogDispatcher.writeChunked(tagStr, warn, new WarnLogSink(logDispatcher, isLogEnabled));
        }
    }

    public static void infoWithFlag(String tag, final String msg, final boolean logEnabled) {
        LogDispatcher logDispatcher = LogDispatcher.InstanceHolder.INSTANCE;
        final String tagStr = buildTag(tag);
        if (logDispatcher.logger != null && !TextUtils.isEmpty(msg)) {
            LogDispatcher.writeChunked(tagStr, msg, new InfoLogSink(logDispatcher, logEnabled));
        }
    }
}
