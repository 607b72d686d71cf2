package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Collection - Verify Image Window (the image captcha shown during a login)
 */
public final class VerifyImageWindowTrace {
    public static final VerifyImageWindowTrace INSTANCE = new VerifyImageWindowTrace();

    private VerifyImageWindowTrace() {
    }

    /**
     * PageView
     *
     * @param fromLogTag Entrance (the log tag of the login window that asked for the captcha)
     */
    public static final Map<String, String> page(String fromLogTag) {
        Intrinsics.checkNotNullParameter(fromLogTag, "fromLogTag");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        __arguments.put("from_log_tag", fromLogTag);
        __arguments.put("type", "view");
        __arguments.put("log_tag", "verify_image_window");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
