/*
 * Mutable holder for one log entry: level, times, thread name, tag, message, type and flush flag.
 */
package com.jalrovik.logan;

/**
 * 日志条目格式
 */
public final class LoganRecord {
    public byte level = 0;
    public long timestamp = 0;
    public long sendTime = 0;
    public String threadName;
    public String tag;
    public String message = "";
    public int type = 0;
    public boolean flushed = false;
}
