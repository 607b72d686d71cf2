package com.jalrovik.log;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The account log utility. Tags get the "AcctLog." prefix, long messages are split into pieces
 * that logcat keeps whole, and throwables are written with their stack trace.
 *
 * <p>Every line goes to the installed {@link LogPrinter} (the file log), if any. It reaches logcat
 * only when the log switch is on ({@link #isLogEnabled()}: the verbose level of the
 * "AccountLogUtil" tag, or the persist.sys.assert.panic / persist.sys.assert.enable system
 * properties); the variants with a boolean take that decision from the caller instead, so that
 * sensitive lines can be kept out of logcat.
 *
 * <p>This one class serves all the logger names of the tree: same-named classes in other packages
 * are pointed here, and other names are subclasses that add nothing.
 */
public class Logger2 {

    public static final String TAG_PREFIX = "AcctLog.";

    public static final String DEFAULT_TAG = "AccountLogUtil";

    /** Longest piece written to logcat at once; longer messages are split. */
    private static final int MAX_PIECE_LENGTH = 1265;

    private static final int VERBOSE = Log.VERBOSE;
    private static final int DEBUG_LEVEL = Log.DEBUG;
    private static final int INFO = Log.INFO;
    private static final int WARN = Log.WARN;
    private static final int ERROR = Log.ERROR;

    /** Verbose logging enabled for the "AccountLogUtil" tag (adb shell setprop log.tag...). */
    public static boolean loggable;

    /** The system log switch read from the system properties. */
    public static boolean systemLogEnabled;

    /** Whether the log switch is on; kept equal to {@link #isLogEnabled()}. */
    public static boolean DEBUG;

    /** Same as {@link #DEBUG}, under the names the callers read. */
    public static boolean isDebug;

    /** Same as {@link #DEBUG}, under the names the callers read. */
    public static boolean enabled;

    private static volatile LogPrinter logPrinter;

    static {
        refreshLogStatus();
    }

    protected Logger2() {
    }

    // ------------------------------------------------------------------------------------------
    // switch and tags

    /** Reads the log switch again (the system properties may have changed). */
    public static void refreshLogStatus() {
        loggable = Log.isLoggable(DEFAULT_TAG, Log.VERBOSE);
        initSystemLogEnabled();
        boolean on = loggable || systemLogEnabled;
        DEBUG = on;
        isDebug = on;
        enabled = on;
    }

    public static void initSystemLogEnabled() {
        systemLogEnabled = "true".equalsIgnoreCase(readSystemProperty("persist.sys.assert.panic"))
                || "true".equalsIgnoreCase(readSystemProperty("persist.sys.assert.enable"));
        Log.d(DEFAULT_TAG, "systemLogOpen :" + systemLogEnabled);
    }

    private static String readSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "false");
            return value == null ? "false" : value.toString();
        } catch (Throwable e) {
            return "false";
        }
    }

    public static boolean isLogEnabled() {
        return loggable || systemLogEnabled;
    }

    public static boolean isDebug() {
        return isLogEnabled();
    }

    /** Logs are kept on the SD card only while the system log switch is on. */
    public static boolean isSdCardLogEnabled() {
        return systemLogEnabled;
    }

    public static void setLogPrinter(LogPrinter printer) {
        logPrinter = printer;
    }

    public static String buildTag(String tag) {
        return TAG_PREFIX + (tag == null ? "" : tag);
    }

    public static String formatTag(String tag) {
        return buildTag(tag);
    }

    public static String tagFor(String tag) {
        return buildTag(tag);
    }

    /** The tag of the lines logged without a tag of their own. */
    public static String getTag() {
        return buildTag(DEFAULT_TAG);
    }

    // ------------------------------------------------------------------------------------------
    // writing

    private static String textOf(Object msg) {
        if (msg instanceof Throwable) {
            Throwable t = (Throwable) msg;
            return t.getClass().getName() + ": " + t.getMessage() + "\n" + Log.getStackTraceString(t);
        }
        return msg == null ? null : String.valueOf(msg);
    }

    private static void write(int level, String tag, Object msg, boolean toLogcat) {
        String text = textOf(msg);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String fullTag = buildTag(tag);
        LogPrinter printer = logPrinter;
        int length = text.length();
        boolean split = length > MAX_PIECE_LENGTH;
        for (int start = 0; start < length; ) {
            int end = Math.min(start + MAX_PIECE_LENGTH, length);
            String piece = split ? start + "/" + length + "-" + text.substring(start, end)
                    : text.substring(start, end);
            if (toLogcat) {
                Log.println(level, fullTag, piece);
            }
            if (printer != null) {
                print(printer, level, fullTag, piece);
            }
            start = end;
        }
    }

    private static void print(LogPrinter printer, int level, String tag, String piece) {
        try {
            switch (level) {
                case ERROR:
                    printer.e(tag, piece);
                    break;
                case WARN:
                    printer.w(tag, piece);
                    break;
                case INFO:
                    printer.i(tag, piece);
                    break;
                default:
                    printer.d(tag, piece);
                    break;
            }
        } catch (RuntimeException e) {
            Log.w(DEFAULT_TAG, "log printer failed: " + e);
        }
    }

    private static void write(int level, String tag, Object msg) {
        write(level, tag, msg, isLogEnabled());
    }

    // ------------------------------------------------------------------------------------------
    // verbose

    public static void verbose(Object msg) {
        write(VERBOSE, "", msg);
    }

    public static void verbose(String tag, Object msg) {
        write(VERBOSE, tag, msg);
    }

    public static void v(Object msg) {
        write(VERBOSE, "", msg);
    }

    public static void v(String tag, Object msg) {
        write(VERBOSE, tag, msg);
    }

    public static void logVerbose(String tag, Object msg) {
        write(VERBOSE, tag, msg);
    }

    public static void logVerboseDetail(String tag, Object msg, boolean toLogcat) {
        write(VERBOSE, tag, msg, toLogcat);
    }

    public static void trace(String tag, Object msg) {
        write(VERBOSE, tag, msg);
    }

    public static void logTrace(Object msg) {
        write(VERBOSE, "", msg);
    }

    // ------------------------------------------------------------------------------------------
    // debug

    public static void debug(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void debug(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void debug(String tag, Object msg, boolean toLogcat) {
        write(DEBUG_LEVEL, tag, msg, toLogcat);
    }

    public static void d(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void d(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void logDebug(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void logDebug(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void debugWithTag(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void debugMsg(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void debugMessage(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void debugTagged(String tag, Object msg, boolean toLogcat) {
        write(DEBUG_LEVEL, tag, msg, toLogcat);
    }

    public static void logDetail(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void logDetail(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void detail(String tag, Object msg, boolean toLogcat) {
        write(DEBUG_LEVEL, tag, msg, toLogcat);
    }

    public static void logFlow(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void print(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    public static void print(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void printLog(String tag, Object msg) {
        write(DEBUG_LEVEL, tag, msg);
    }

    public static void printMessage(Object msg) {
        write(DEBUG_LEVEL, "", msg);
    }

    // ------------------------------------------------------------------------------------------
    // info

    public static void info(Object msg) {
        write(INFO, "", msg);
    }

    public static void info(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void i(Object msg) {
        write(INFO, "", msg);
    }

    public static void i(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void log(Object msg) {
        write(INFO, "", msg);
    }

    public static void log(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void log(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void logInfo(Object msg) {
        write(INFO, "", msg);
    }

    public static void logInfo(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void logInfo(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void infoWithTag(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void infoWithFlag(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void infoFlag(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void infoSensitive(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void infoTagged(String tag, Object msg, boolean toLogcat) {
        write(INFO, tag, msg, toLogcat);
    }

    public static void infoMessage(Object msg) {
        write(INFO, "", msg);
    }

    public static void logMessage(Object msg) {
        write(INFO, "", msg);
    }

    public static void logMessage(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void logTagged(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    public static void logNotice(String tag, Object msg) {
        write(INFO, tag, msg);
    }

    // ------------------------------------------------------------------------------------------
    // warn

    public static void warn(Object msg) {
        write(WARN, "", msg);
    }

    public static void warn(String tag, Object msg) {
        write(WARN, tag, msg);
    }

    public static void w(Object msg) {
        write(WARN, "", msg);
    }

    public static void w(String tag, Object msg) {
        write(WARN, tag, msg);
    }

    public static void logWarn(Object msg) {
        write(WARN, "", msg);
    }

    public static void logWarn(String tag, Object msg) {
        write(WARN, tag, msg);
    }

    public static void logWarnDetail(String tag, Object msg, boolean toLogcat) {
        write(WARN, tag, msg, toLogcat);
    }

    public static void logWarning(Object msg) {
        write(WARN, "", msg);
    }

    public static void logWarning(String tag, Object msg) {
        write(WARN, tag, msg);
    }

    public static void warning(Object msg) {
        write(WARN, "", msg);
    }

    public static void warning(String tag, Object msg) {
        write(WARN, tag, msg);
    }

    public static void warnMsg(Object msg) {
        write(WARN, "", msg);
    }

    // ------------------------------------------------------------------------------------------
    // error

    public static void error(Object msg) {
        write(ERROR, "", msg);
    }

    public static void error(String tag, Object msg) {
        write(ERROR, tag, msg);
    }

    public static void e(Object msg) {
        write(ERROR, "", msg);
    }

    public static void e(String tag, Object msg) {
        write(ERROR, tag, msg);
    }

    public static void logError(Object msg) {
        write(ERROR, "", msg);
    }

    public static void logError(String tag, Object msg) {
        write(ERROR, tag, msg);
    }

    public static void logError(String tag, Object msg, boolean toLogcat) {
        write(ERROR, tag, msg, toLogcat);
    }

    public static void logErrorMessage(Object msg) {
        write(ERROR, "", msg);
    }

    public static void errorMessage(Object msg) {
        write(ERROR, "", msg);
    }

    public static void errorTagged(String tag, Object msg) {
        write(ERROR, tag, msg);
    }

    public static void errorTaggedWithFlag(String tag, Object msg, boolean toLogcat) {
        write(ERROR, tag, msg, toLogcat);
    }

    public static void errorWithException(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void errorWithTag(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void errorDetail(String tag, Object msg) {
        write(ERROR, tag, msg);
    }

    public static void logException(Object error) {
        write(ERROR, "", error);
    }

    public static void logException(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void exception(Object error) {
        write(ERROR, "", error);
    }

    public static void exception(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void printException(Object error) {
        write(ERROR, "", error);
    }

    public static void printException(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void printStackTrace(Object error) {
        write(ERROR, "", error);
    }

    public static void printError(Object error) {
        write(ERROR, "", error);
    }

    public static void logThrowable(Object error) {
        write(ERROR, "", error);
    }

    public static void logThrowable(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void logTaggedThrowable(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void logTaggedException(String tag, Object error) {
        write(ERROR, tag, error);
    }

    public static void logStackTrace(Object error) {
        write(ERROR, "", error);
    }
}
