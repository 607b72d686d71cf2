package com.jalrovik.crashdb;

import android.database.Cursor;

import com.jalrovik.reflect.JsonField;

/**
 * One cached crash of a module: a row of table_exception_cache. The same crash (same module id
 * and stack-trace MD5) is kept once, with a count of how often it happened.
 */
public class ExceptionEntry {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MODULE_ID = "module_id";
    public static final String COLUMN_MODULE_VERSION = "module_version";
    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_EXCEPTION = "exception";
    public static final String COLUMN_KV_PROPERTIES = "kv_properties";
    public static final String COLUMN_EVENT_TIME = "event_time";
    public static final String COLUMN_COUNT = "count";

    /** Row id, 0 until the entry is read from the table. */
    public long id;

    @JsonField("module_id")
    public long moduleId;

    @JsonField("module_version")
    public String moduleVersion;

    @JsonField("md5")
    public String md5;

    @JsonField("exception")
    public String exception;

    @JsonField("kv_properties")
    public String kvProperties;

    /** Time of the latest occurrence, in milliseconds. */
    @JsonField("event_time")
    public long eventTime;

    /** How often the crash happened; 1 for a new one. */
    @JsonField("count")
    public int count = 1;

    /**
     * Reads the entry at the cursor's current row; columns that the query did not return keep
     * their defaults.
     */
    public static ExceptionEntry fromCursor(Cursor cursor) {
        ExceptionEntry entry = new ExceptionEntry();
        int index = cursor.getColumnIndex(COLUMN_ID);
        if (index >= 0) {
            entry.id = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(COLUMN_MODULE_ID);
        if (index >= 0) {
            entry.moduleId = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(COLUMN_MODULE_VERSION);
        if (index >= 0) {
            entry.moduleVersion = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COLUMN_MD5);
        if (index >= 0) {
            entry.md5 = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COLUMN_EXCEPTION);
        if (index >= 0) {
            entry.exception = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COLUMN_KV_PROPERTIES);
        if (index >= 0) {
            entry.kvProperties = cursor.getString(index);
        }
        index = cursor.getColumnIndex(COLUMN_EVENT_TIME);
        if (index >= 0) {
            entry.eventTime = cursor.getLong(index);
        }
        index = cursor.getColumnIndex(COLUMN_COUNT);
        if (index >= 0) {
            entry.count = cursor.getInt(index);
        }
        return entry;
    }

    @Override
    public String toString() {
        return "ExceptionEntry{id=" + id + ", moduleId=" + moduleId + ", moduleVersion=" + moduleVersion
                + ", md5=" + md5 + ", eventTime=" + eventTime + ", count=" + count + '}';
    }
}
