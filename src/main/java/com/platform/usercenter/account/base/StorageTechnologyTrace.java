/*
 * Builds records for storage-layer events such as backup, restore, migration, cleanup and database
 * errors. All nine factories share one shape: result and className are both null-checked, then a
 * new HashMap is filled and returned as a read-only view. It holds method_id naming the operation,
 * the constants log_tag 106, event_id 10607100001 and type storage, and the two caller strings.
 * Only method_id varies between them, so a consumer must read that key to tell the operations
 * apart. The constants match those in CoreTechnologyTrace, where type is protocol_fail or
 * interceptor instead of storage.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StorageTechnologyTrace {
    /**
     * The private constructor makes this the only instance; the factories are static and never
     * read it.
     */
    public static final StorageTechnologyTrace INSTANCE = new StorageTechnologyTrace();

    private StorageTechnologyTrace() {
    }

    /**
     * Backup
     *
     * @param result    Backup result
     * @param className Class name
     */
    public static final Map<String, String> backUp(String result, String className) {
        // result is checked before className, so when both are null the error names result.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // method_id back_up is the only entry that separates this record from the other eight in
        // this class.
        __arguments.put("method_id", "back_up");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        // result is stored verbatim and this class places no limit on its format, so the outcome
        // text is whatever the caller passes.
        __arguments.put("result", result);
        // The key is className in camel case, so consumers must match it exactly, case included.
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        // unmodifiableMap never returns null, so this check always passes, and the returned view
        // throws on any write.
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Data Replenishment Before Version 4.20
     *
     * @param result    Replenishment result
     * @param className Class name
     */
    public static final Map<String, String> before420(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // method_id is before_420, and its digits are part of the string; nothing here parses
        // them.
        __arguments.put("method_id", "before_420");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Delete Data
     *
     * @param result    Delete result
     * @param className Class name
     */
    public static final Map<String, String> clean(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // clean and priClean both record deletions; their method_id values, clean and pri_clean,
        // are the only difference between the two records.
        __arguments.put("method_id", "clean");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Listener - Add or Delete
     *
     * @param result    Result of adding or deleting
     * @param className Class name
     */
    public static final Map<String, String> listenerObserver(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // One method_id covers both adding and removing a listener, so result must say which of
        // the two happened.
        __arguments.put("method_id", "listener_observer");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Data Migration
     *
     * @param result    Migration result
     * @param className Class name
     */
    public static final Map<String, String> migrate(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // This record shares every constant with the other storage records; only method_id migrate
        // sets it apart.
        __arguments.put("method_id", "migrate");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Clear User Sensitive Information -- clean
     *
     * @param result    Clear result
     * @param className Class name
     */
    public static final Map<String, String> priClean(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "pri_clean");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Data Recovery
     *
     * @param result    Recovery result
     * @param className Class name
     */
    public static final Map<String, String> restore(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // restore pairs with backUp by name only; no state links the two records.
        __arguments.put("method_id", "restore");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Database Exception
     *
     * @param result    Database exception information
     * @param className Class name
     */
    public static final Map<String, String> sqlException(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // The sql_exception and ssoid_exception records differ only in method_id, and result
        // carries the exception or status detail.
        __arguments.put("method_id", "sql_exception");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * ssoid exception
     *
     * @param result    ssoid status information
     * @param className Class name
     */
    public static final Map<String, String> ssoidException(String result, String className) {
        // Both arguments are required even on an error path, so a missing message must still be
        // passed as some non-null string.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "ssoid_exception");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "storage");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        // Each call returns a new view over a new map, so records from separate calls never share
        // entries.
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
