package com.jalrovik.loglistener;

/**
 * Told by a {@link com.jalrovik.log2.LogWriter} how its work went: the command (such as
 * "write", "flush" or "close") and the status code the log core returned for it.
 */
public interface LogListener {
    void onLogStatus(String cmd, int code);
}
