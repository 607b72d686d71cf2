/*
 * Builds immutable analytics parameter maps for the send-invite page under log tag 104.
 * failStatistics and sendDoneStatistics both report event 104001 and differ only in method_id.
 * sendInvite reports event 104002 and adds whether the invite is new and why it failed.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送邀请页面埋点
 */
public class AcFamilySendInviteTrace {

    private AcFamilySendInviteTrace() {
    }

    @NonNull
    public static Map<String, String> failStatistics(@NonNull String result, @NonNull String className) {

        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "fail_statistics");
        map.put("log_tag", "104");
        // Shares event 104001 with sendDoneStatistics, so method_id is what separates the two in
        // the data.
        map.put("event_id", "104001");
        //成功还是失败
        map.put("result", result);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }


    @NonNull
    public static Map<String, String> sendDoneStatistics(@NonNull String result, @NonNull String className) {

        // Five entries fit a capacity of 5 (table 8, threshold 6) without resizing.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "send_done_statistics");
        map.put("log_tag", "104");
        map.put("event_id", "104001");
        //成功还是失败
        map.put("result", result);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }


    @NonNull
    public static Map<String, String> sendInvite(@NonNull String result, @NonNull String isCreateInvite,
                                                 @NonNull String failReason, @NonNull String className) {

        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "send_invite");
        map.put("log_tag", "104");
        // A separate event id from the two statistics builders above, carrying two more fields.
        map.put("event_id", "104002");
        //成功还是失败
        map.put("result", result);
        //是邀请，还是重新邀请
        map.put("is_create_invite", isCreateInvite);
        //失败原因
        map.put("fail_reason", failReason);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }
}
