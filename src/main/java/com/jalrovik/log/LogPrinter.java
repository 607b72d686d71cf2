package com.jalrovik.log;

/**
 * Extra destination for account log lines (for example the xlog file log set up by
 * LogCollectManager); {@link Logger2#setLogPrinter(LogPrinter)} installs one.
 */
public interface LogPrinter {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
