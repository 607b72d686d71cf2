/*
 * Builds event records for the password login window. Every factory takes fromLogTag and
 * null-checks it along with any other argument. It stores that value as from_log_tag, so each
 * record names the entrance that led to the window. Each call then returns a read-only view of a
 * new HashMap holding event_id, type and the constant log_tag password_login_window.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection - Password Login Window
 */
public final class PasswordLoginWindowTrace {
    /**
     * The private constructor makes this the only instance; the static factories never use it.
     */
    public static final PasswordLoginWindowTrace INSTANCE = new PasswordLoginWindowTrace();

    private PasswordLoginWindowTrace() {
    }

    /**
     * Forgot password
     *
     * @param fromLogTag Entrance
     */
    public static final Map<String, String> forgetScreetBtn(String fromLogTag) {
        Intrinsics.checkNotNullParameter(fromLogTag, "fromLogTag");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "forget_screet_btn");
        __arguments.put("from_log_tag", fromLogTag);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "password_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Click Login
     *
     * @param resultId Result ID
     * @param fromLogTag Entrance
     */
    public static final Map<String, String> loginBtn(String resultId, String fromLogTag) {
        // resultId is checked before fromLogTag, so a call with both null reports resultId.
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Intrinsics.checkNotNullParameter(fromLogTag, "fromLogTag");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "login_btn");
        __arguments.put("type", "click");
        // The order of these puts does not matter, because HashMap iteration does not follow
        // insertion order.
        __arguments.put("result_id", resultId);
        __arguments.put("from_log_tag", fromLogTag);
        __arguments.put("log_tag", "password_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * PageView
     *
     * @param fromLogTag Entrance
     */
    public static final Map<String, String> page(String fromLogTag) {
        Intrinsics.checkNotNullParameter(fromLogTag, "fromLogTag");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        // page builds the only view-type record in this class; the other three are clicks.
        __arguments.put("from_log_tag", fromLogTag);
        __arguments.put("type", "view");
        __arguments.put("log_tag", "password_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Login with verification code
     *
     * @param fromLogTag Entrance
     */
    public static final Map<String, String> verifyLoginBtn(String fromLogTag) {
        Intrinsics.checkNotNullParameter(fromLogTag, "fromLogTag");
        Map<String, String> __arguments = new HashMap();
        // This record carries from_log_tag but no result_id, unlike loginBtn.
        __arguments.put("event_id", "verify_login_btn");
        __arguments.put("from_log_tag", fromLogTag);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "password_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        // The read-only view wraps a map that is local to this call and cannot be reached once the
        // method returns.
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
