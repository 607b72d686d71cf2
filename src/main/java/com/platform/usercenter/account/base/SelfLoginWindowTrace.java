/*
 * Builds event records for the self-register login window. Each factory creates a new HashMap with
 * event_id, type and the constant log_tag self_login_window. Where a method takes time or
 * result_id, it null-checks the value and adds it. It then returns a read-only view. No fields
 * change, so calls are independent and may come in any order.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection - Self-Register Login Window
 */
public final class SelfLoginWindowTrace {
    /**
     * The private constructor makes this the only instance; the factories are static and never
     * touch it.
     */
    public static final SelfLoginWindowTrace INSTANCE = new SelfLoginWindowTrace();

    private SelfLoginWindowTrace() {
    }

    /**
     * Invisible vetting code
     *
     * @param time Time taken
     */
    public static final Map<String, String> autoLogin(String time) {
        // A null time fails here, before any map is allocated.
        Intrinsics.checkNotNullParameter(time, "time");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "auto_login");
        __arguments.put("time", time);
        // Logged as a view with the time value attached, the same shape as the mail and SMS
        // autoLogin records.
        __arguments.put("type", "view");
        __arguments.put("log_tag", "self_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Exit interface
     */
    public static final Map<String, String> disappear() {
        // Having no parameters, this factory and the other argument-free ones always return equal
        // maps.
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "disappear");
        __arguments.put("type", "view");
        __arguments.put("log_tag", "self_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * PageView
     */
    public static final Map<String, String> page() {
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        __arguments.put("type", "view");
        __arguments.put("log_tag", "self_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Password Login
     */
    public static final Map<String, String> passwordLoginBtn() {
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "password_login_btn");
        __arguments.put("type", "click");
        __arguments.put("log_tag", "self_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Click the self-register login button
     *
     * @param resultId Result ID
     */
    public static final Map<String, String> selfLoginBtn(String resultId) {
        // resultId is required and is stored exactly as the caller passes it.
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "self_login_btn");
        // result_id is the only caller value in this record.
        __arguments.put("result_id", resultId);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "self_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Records that a toast was shown in this window: a view event with no caller values, holding
     * the same three keys as page but with event_id toast.
     */
    public static final Map<String, String> toast() {
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "toast");
        __arguments.put("type", "view");
        __arguments.put("log_tag", "self_login_window");
        // The returned view throws on write, so a caller must copy it to add fields.
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
