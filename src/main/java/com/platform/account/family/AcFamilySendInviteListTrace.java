/*
 * Builds immutable analytics parameter maps for accepting or ignoring a family invite. Both
 * builders share log tag 104 and event 104007 and are told apart only by method_id.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送邀请页面埋点
 */
public class AcFamilySendInviteListTrace {

    private AcFamilySendInviteListTrace() {
    }

    @NonNull
    public static Map<String, String> acceptInvite(@NonNull String result, @NonNull String userType,
                                                   @NonNull String className) {

        // An initial capacity of 6 gives a table of 8 with a threshold of 6, so the six entries
        // fit without a resize.
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "accept_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104007");
        map.put("result", result);
        map.put("user_type", userType);
        map.put("className", className);

        // The unmodifiable wrapper stops callers from altering the event fields after the map is
        // built.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> ignoreInvite(@NonNull String result, @NonNull String userType,
                                                   @NonNull String className) {

        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "ignore_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104007");
        map.put("result", result);
        map.put("user_type", userType);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }
}
