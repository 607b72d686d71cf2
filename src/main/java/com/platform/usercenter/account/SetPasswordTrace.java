/*
 * Builds read-only string maps for set-password page events, one static factory per event: each
 * map has a fixed event_id, type and log_tag of set_password, plus the caller's action, and for
 * the next button also the caller's result id.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SetPasswordTrace {

    private SetPasswordTrace() {
    }

    /**
     * 点击设置密码页面下一步事件
     */
    @NonNull
    public static Map<String, String> nextBtn(@NonNull String resultId, @NonNull String actionType) {
        // Capacity 5 rounds up to a table of 8 slots with a resize threshold of 6, so the five
        // keys stored here fit without the map growing.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("result_id", resultId);
        map.put("action", actionType);
        map.put("log_tag", "set_password");
        // Wrapping the map as unmodifiable means any put or remove on the returned map throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面PV
     */
    @NonNull
    public static Map<String, String> page(@NonNull String actionType) {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("action", actionType);
        map.put("log_tag", "set_password");
        return Collections.unmodifiableMap(map);
    }
}
