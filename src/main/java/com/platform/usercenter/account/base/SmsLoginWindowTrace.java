/*
 * Produces event records for the SMS login window. Its factories mirror MailLoginWindowTrace, with
 * notReceiveSmsBtn in place of notReceiveMailBtn and no send-button record. Each call fills a new
 * HashMap with event_id, type and the constant log_tag sms_login_window. Where time or result_id
 * is taken, it is null-checked and added. The call then returns a read-only view.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection - Message Login Window
 */
public final class SmsLoginWindowTrace {
    /**
     * The private constructor makes this the only instance; the static factories do not use it.
     */
    public static final SmsLoginWindowTrace INSTANCE = new SmsLoginWindowTrace();

    private SmsLoginWindowTrace() {
    }

    /**
     * Automatic verification code
     *
     * @param time Filling interval
     */
    public static final Map<String, String> autoLogin(String time) {
        // time arrives as a string and is stored unchanged under the time key.
        Intrinsics.checkNotNullParameter(time, "time");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "auto_login");
        __arguments.put("time", time);
        __arguments.put("type", "view");
        // log_tag is what sets this record apart from the mail and self-register autoLogin
        // records, which share the event_id auto_login.
        __arguments.put("log_tag", "sms_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Exit interface
     */
    public static final Map<String, String> disappear() {
        // This factory takes no arguments, so every call yields an equal three-entry map.
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "disappear");
        __arguments.put("type", "view");
        __arguments.put("log_tag", "sms_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Click the Login button
     *
     * @param resultId Result ID
     */
    public static final Map<String, String> loginBtn(String resultId) {
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "login_btn");
        // The mail window uses the same event_id login_btn; only log_tag differs.
        __arguments.put("result_id", resultId);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "sms_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Haven't received the verification code ?
     */
    public static final Map<String, String> notReceiveSmsBtn() {
        Map<String, String> __arguments = new HashMap();
        // A click record with no caller values.
        __arguments.put("event_id", "not_receive_sms_btn");
        __arguments.put("type", "click");
        __arguments.put("log_tag", "sms_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Page View
     */
    public static final Map<String, String> page() {
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        // Both page and disappear are view events; event_id alone separates them.
        __arguments.put("type", "view");
        __arguments.put("log_tag", "sms_login_window");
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
        __arguments.put("log_tag", "sms_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        // The returned view rejects writes, so callers needing more fields must copy it.
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
