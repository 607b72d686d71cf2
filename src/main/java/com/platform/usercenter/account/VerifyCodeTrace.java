/*
 * Builds read-only maps for events of the verify-code page, one static factory per event, all
 * tagged verify_code. nextBtn and page use fixed event ids. voiceCodeType takes its event id from
 * the caller.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VerifyCodeTrace {

    private VerifyCodeTrace() {

    }

    /**
     * 点击验证账号页面下一步事件
     */
    @NonNull
    public static Map<String, String> nextBtn(@NonNull String resultId, @NonNull String actionType) {
        // Capacity 5 gives 8 slots with a threshold of 6, which holds the five entries without
        // growing.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("result_id", resultId);
        map.put("action", actionType);
        map.put("log_tag", "verify_code");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 验证账号页面语音验证码切换页面
     */
    @NonNull
    public static Map<String, String> voiceCodeType(@NonNull String eventId, @NonNull String fromLogTag, @NonNull String actionType, @NonNull String resultId) {
        // Unlike the other two factories, event_id comes from the caller here. from_log_tag stores
        // a second, caller-given tag beside the fixed log_tag verify_code. method_id is set only
        // by this factory.
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "voice_code_type");
        map.put("event_id", eventId);
        map.put("type", "click");
        map.put("from_log_tag", fromLogTag);
        map.put("action", actionType);
        map.put("result_id", resultId);
        map.put("log_tag", "verify_code");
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
        map.put("log_tag", "verify_code");
        return Collections.unmodifiableMap(map);
    }
}
