/*
 * Builds the trace event maps that AcBackupRestoreManager uploads at the start, end or failure of
 * backup, clean and restore runs. Every map shares the method_id, log_tag, event_id and type keys.
 * Start maps add method=start, and end maps add the run summary as result plus method=end. The
 * error map uses type error with error_code and error_msg and has no method key. Each map is
 * returned as an unmodifiable view, so callers cannot add or change entries.
 */
package com.platform.account.backup.restore;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcBackupRestoreManagerTrace {
    /**
     * Private constructor; only the static builders are used.
     */
    private AcBackupRestoreManagerTrace() {

    }

    @NonNull
    public static Map<String, String> backupEnd(@NonNull String result) {
        // An initial capacity of 6 rounds up to a table of 8 with a resize threshold of 6 at the
        // default load factor, so the six entries fit without resizing.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "backup_end");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "backup");
        map.put("type", "background");
        map.put("result", result);
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> backupStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "backup_start");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "backup");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cleanEnd(@NonNull String result) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "clean_end");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "clean");
        map.put("type", "background");
        map.put("result", result);
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cleanStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "clean_start");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "clean");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> restoreEnd(@NonNull String result) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "restore_end");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "restore");
        map.put("type", "background");
        map.put("result", result);
        map.put("method", "end");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> restoreError(@NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "restore_error");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "restore");
        map.put("type", "error");
        map.put("error_code", error_code);
        map.put("error_msg", error_msg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> restoreStart() {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "restore_start");
        map.put("log_tag", "ac_backpu_restore_manager");
        map.put("event_id", "restore");
        map.put("type", "background");
        map.put("method", "start");
        return Collections.unmodifiableMap(map);
    }
}
