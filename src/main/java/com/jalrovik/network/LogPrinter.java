package com.jalrovik.network;

/**
 * Log hook of the HTTP DNS kit: receives the kit's log lines by level, with the tag, the formatted
 * message and an optional throwable.
 */
public interface LogPrinter {

    void v(String tag, String format, Throwable tr);

    void d(String tag, String format, Throwable tr);

    void i(String tag, String format, Throwable tr);

    void w(String tag, String format, Throwable tr);

    void e(String tag, String format, Throwable tr);
}
