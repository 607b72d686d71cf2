/*
 * Builds fixed-shape key/value records for technical failure events, one static factory per event
 * kind. Each factory rejects null arguments, puts four constant entries and two caller strings
 * into a new HashMap, and returns a read-only view of it. No state is shared between calls, so the
 * methods can be called in any order.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CoreTechnologyTrace {
    /**
     * The private constructor makes this the only instance; the factories are static and never
     * read it.
     */
    public static final CoreTechnologyTrace INSTANCE = new CoreTechnologyTrace();

    private CoreTechnologyTrace() {
    }

    /**
     * Protocol failed
     *
     * @param result    Fail information
     * @param className Class name
     */
    public static final Map<String, String> protocolFail(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        // Only method_id and type set this record apart from requestDetails; log_tag and event_id
        // match it and the records built by StorageTechnologyTrace.
        __arguments.put("method_id", "protocol_fail");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        __arguments.put("type", "protocol_fail");
        __arguments.put("result", result);
        __arguments.put("className", className);
        // Any put on the returned map throws UnsupportedOperationException; unmodifiableMap never
        // returns null, so the next check always passes.
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Request details
     *
     * @param result    Request fail information
     * @param className Class name
     */
    public static final Map<String, String> requestDetails(String result, String className) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(className, "className");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "request_details");
        __arguments.put("log_tag", "106");
        __arguments.put("event_id", "10607100001");
        // type is interceptor here, where protocolFail uses protocol_fail.
        __arguments.put("type", "interceptor");
        __arguments.put("result", result);
        __arguments.put("className", className);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
