package com.heytap.basic.utils.log;

/**
 * A log output for {@link Logger}: one method per level, each with an optional throwable.
 */
public interface ILog {

    void v(String tag, String msg, Throwable... tr);

    void d(String tag, String msg, Throwable... tr);

    void i(String tag, String msg, Throwable... tr);

    void w(String tag, String msg, Throwable... tr);

    void e(String tag, String msg, Throwable... tr);
}
