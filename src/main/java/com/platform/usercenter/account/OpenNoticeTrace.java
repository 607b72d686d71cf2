package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 登录注册成功后的分发页
 */
public class OpenNoticeTrace {
    /**
     * Static-only class; every event logs under log_tag "open_notice".
     */
    private OpenNoticeTrace() {
    }

    /**
     * 登录成功
     */
    @NonNull
    public static Map<String, String> noticeSuccessLogin() {
        Map<String, String> args = new HashMap<>(3);
        args.put("event_id", "notice_success_login");
        args.put("type", "view");
        args.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 注册成功
     */
    @NonNull
    public static Map<String, String> noticeSuccessRegister() {
        Map<String, String> args = new HashMap<>(3);
        args.put("event_id", "notice_success_register");
        args.put("type", "view");
        args.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 外部应用登录结果分发成功
     *  loginType 手机号:LOGINTYPE_MOBILE    邮箱:LOGINTYPE_EMAIL
     */
    @NonNull
    public static Map<String, String> dispatchSuccess(@NonNull String loginType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "dispatch_success");
        args.put("type", "view");
        args.put("login_type", loginType);
        args.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 登录结果分发
     */
    @NonNull
    public static Map<String, String> dispatchLogin(@NonNull String result) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "dispatch_login");
        args.put("type", "view");
        args.put("result", result);
        args.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(args);
    }
}
