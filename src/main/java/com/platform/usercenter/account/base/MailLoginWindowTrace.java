/*
 * Supplies event records for the mail login window, one static factory per user action or screen
 * state. Each call builds a new HashMap holding event_id, type and the constant log_tag
 * mail_login_window, adds any caller value such as time, result_id or automatic, and returns a
 * read-only view. Factories that take arguments null-check them first. The four factories with no
 * arguments always produce the same three entries. Nothing is shared between calls, so order does
 * not matter.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MailLoginWindowTrace {
    /**
     * The private constructor makes this the only instance; the factories are static and never
     * read it.
     */
    public static final MailLoginWindowTrace INSTANCE = new MailLoginWindowTrace();

    private MailLoginWindowTrace() {
    }

    /**
     * Automatic verification code
     *
     * @param time Filling interval
     */
    public static final Map<String, String> autoLogin(String time) {
        // time arrives already as a string and is passed through unchanged, so any formatting of
        // the interval happens at the caller.
        Intrinsics.checkNotNullParameter(time, "time");
        Map<String, String> __arguments = new HashMap();
        // Unlike the freeze and guide records, the mail window records carry no event_result
        // entry.
        __arguments.put("event_id", "auto_login");
        __arguments.put("time", time);
        // Recorded as a view event even though it reports an automatic fill rather than a screen
        // display.
        __arguments.put("type", "view");
        __arguments.put("log_tag", "mail_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Exit the page
     */
    public static final Map<String, String> disappear() {
        // With no parameters, three constant entries make up the whole record: event_id, type and
        // log_tag.
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "disappear");
        __arguments.put("type", "view");
        __arguments.put("log_tag", "mail_login_window");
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
        // This event_id is the same as in SmsLoginWindowTrace.loginBtn; only log_tag tells the two
        // windows apart.
        __arguments.put("event_id", "login_btn");
        __arguments.put("result_id", resultId);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "mail_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Haven't received the mail ?
     */
    public static final Map<String, String> notReceiveMailBtn() {
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "not_receive_mail_btn");
        __arguments.put("type", "click");
        __arguments.put("log_tag", "mail_login_window");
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
        __arguments.put("type", "view");
        __arguments.put("log_tag", "mail_login_window");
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
        __arguments.put("log_tag", "mail_login_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Click to send a message
     *
     * @param resultId Result ID
     * @param automatic Whether to open the mailbox.
     */
    public static final Map<String, String> sendMailBtn(String resultId, String automatic) {
        // Both values are required; automatic is a string, so the caller decides how it is
        // encoded.
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        Intrinsics.checkNotNullParameter(automatic, "automatic");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "send_mail_btn");
        __arguments.put("result_id", resultId);
        // automatic is the only entry that belongs to this record alone.
        __arguments.put("automatic", automatic);
        __arguments.put("type", "click");
        __arguments.put("log_tag", "mail_login_window");
        // The returned view throws on put, so a caller that wants extra fields must copy it first.
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
