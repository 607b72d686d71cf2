/*
 * Builds read-only string maps that describe two events for the guide set-password screen: a
 * button click and a page view. Both carry the tag "guide_set_password", event_result "empty" and
 * the caller's package name; only the click adds a result id. Each call builds a fresh map, so no
 * state is shared between calls.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GuideSetPasswordTrace {
    /**
     * Shared instance; the private constructor below keeps other code from creating more.
     */
    public static final GuideSetPasswordTrace INSTANCE = new GuideSetPasswordTrace();

    private GuideSetPasswordTrace() {
    }

    /**
     * Click to set a password
     *
     * @param reqpkg   Request for PackageName
     * @param resultId Result ID
     */
    public static final Map<String, String> btn(String reqpkg, String resultId) {
        // Both arguments are checked for null first, so a null fails before any map is built.
        Intrinsics.checkNotNullParameter(reqpkg, "reqpkg");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "btn");
        __arguments.put("event_result", "empty");
        __arguments.put("type", "click");
        __arguments.put("reqpkg", reqpkg);
        __arguments.put("result_id", resultId);
        __arguments.put("log_tag", "guide_set_password");
        // Callers get a read-only view, so put throws UnsupportedOperationException; the backing
        // map never leaves this method.
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Exposure to set the code interface
     *
     * @param reqpkg Request for PackageName
     */
    public static final Map<String, String> page(String reqpkg) {
        Intrinsics.checkNotNullParameter(reqpkg, "reqpkg");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        __arguments.put("event_result", "empty");
        // "view" here, where btn uses "click", is the field that tells the two events apart.
        __arguments.put("type", "view");
        __arguments.put("reqpkg", reqpkg);
        __arguments.put("log_tag", "guide_set_password");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
