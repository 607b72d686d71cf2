package com.heytap.basic.utils.log;

/**
 * 日志工具类。
 */
public final class Logger {

    /**
     * 默认实现
     */
    private static final ILog DEFAULT_LOG = new DefaultLogImpl();

    /**
     * While this is false, getLogger() returns null and every call in this class writes nothing.
     */
    private static boolean sDebug = false;
    private static ILog mLog;

    /**
     * 获取当前的日志实例。
     *
     * @return ILog，未开启调试时为null
     */
    private static ILog getLogger() {
        if (!sDebug) {
            return null;
        } else {
            // A null custom instance falls back to DEFAULT_LOG, so setLog(null) restores the
            // default implementation.
            return mLog == null ? DEFAULT_LOG : mLog;
        }

    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * 设置是否打印日志，默认为false。
     *
     * @param debug 是否打印日志
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * 设置log实例。
     *
     * @param log 日志实现，为null时使用DefaultLogImpl
     */
    public static void setLog(ILog log) {
        // Plain static fields with no synchronization; set them before logging starts on other
        // threads.
        mLog = log;
    }

    /**
     * 打印verbose。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void v(String tag, String msg, Throwable... tr) {
        ILog log = getLogger();
        if (log != null) {
            log.v(tag, msg, tr);
        }
    }

    /**
     * 打印debug。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void d(String tag, String msg, Throwable tr) {
        ILog log = getLogger();
        if (log != null) {
            log.d(tag, msg, tr);
        }
    }

    /**
     * 打印debug。
     *
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *               the class or activity where the log call occurs.
     * @param format msg的格式
     * @param args   msg的格式参数
     */
    public static void d(String tag, String format, Object... args) {
        // A null or empty format writes nothing, even when debugging is on.
        if (format == null || format.isEmpty()) {
            return;
        }
        // The string is formatted before the debug flag is checked, so formatting costs time even
        // when nothing is written; a bad format throws here.
        String msg = String.format(format, args);
        // The cast picks the single Throwable overload so the call does not resolve back to this
        // varargs method.
        d(tag, msg, (Throwable) null);
    }

    /**
     * 打印debug。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        // A call with only a tag and a message resolves here; the cast avoids ambiguity with the
        // varargs overloads.
        d(tag, msg, (Throwable) null);
    }

    /**
     * 打印info。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void i(String tag, String msg, Throwable... tr) {
        ILog log = getLogger();
        if (log != null) {
            log.i(tag, msg, tr);
        }
    }

    /**
     * 打印info。
     *
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *               the class or activity where the log call occurs.
     * @param format msg的格式
     * @param args   msg的格式参数
     */
    public static void i(String tag, String format, Object... args) {
        if (format == null || format.isEmpty()) {
            return;
        }
        String msg = String.format(format, args);
        i(tag, msg, (Throwable) null);
    }

    /**
     * 打印info。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        i(tag, msg, (Throwable) null);
    }

    /**
     * 打印warn。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void w(String tag, String msg, Throwable... tr) {
        ILog log = getLogger();
        if (log != null) {
            log.w(tag, msg, tr);
        }
    }

    /**
     * 打印warn。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        w(tag, msg, (Throwable) null);
    }

    /**
     * 打印warn。
     *
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *               the class or activity where the log call occurs.
     * @param format msg的格式
     * @param args   msg的格式参数
     */
    public static void w(String tag, String format, Object... args) {
        if (format == null || format.isEmpty()) {
            return;
        }

        String msg = String.format(format, args);
        w(tag, msg, (Throwable) null);
    }

    /**
     * 打印error
     * <p>
     * Logger.e("tag", "msg")
     * Logger.e("tag", "msg",Throwable,Throwable,...);
     * </p>
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void e(String tag, String msg, Throwable... tr) {
        ILog log = getLogger();
        if (log != null) {
            log.e(tag, msg, tr);
        }
    }

    /**
     * 打印error
     * <p>
     * Logger.e("tag", "msg")
     * Logger.e("tag", Throwable,Throwable,...);
     * </p>
     *
     * @param tag Used to identify the source of a log message.
     * @param tr  An exception to log
     */
    public static void e(String tag, Throwable... tr) {
        // The message is null, and the default implementation writes it as an empty string.
        e(tag, null, tr);
    }

    /**
     * 打印error。
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        // The cast wraps one null in an array, so getException returns null.
        e(tag, msg, (Throwable) null);
    }

    /**
     * 打印error。
     *
     * @param tag    Used to identify the source of a log message.  It usually identifies
     *               the class or activity where the log call occurs.
     * @param format msg的格式
     * @param args   msg格式参数
     */
    public static void e(String tag, String format, Object... args) {
        // Same rule as for d: a null or empty format writes nothing, and a bad format throws from
        // String.format.
        if (format == null || format.isEmpty()) {
            return;
        }

        String msg = String.format(format, args);
        e(tag, msg, (Throwable) null);
    }
}
