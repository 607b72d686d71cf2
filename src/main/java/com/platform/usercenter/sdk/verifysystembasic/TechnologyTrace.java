package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Technology trace events of the verification SDK (log_tag 106).
 */
public class TechnologyTrace {

    private TechnologyTrace() {
    }

    /**
     * 青少年验证流程节点: the step reached ({@code result}) and the page it happened in.
     */
    @NonNull
    public static Map<String, String> teenageVerify(@NonNull String result, @NonNull String className) {
        Map<String, String> map = new HashMap<>(6);
        map.put("method_id", "teenage_verify");
        map.put("log_tag", "106");
        map.put("event_id", "teenage_verify");
        // type repeats the method_id value, as in the other technology traces.
        map.put("type", "teenage_verify");
        map.put("result", result);
        map.put("className", className);
        return Collections.unmodifiableMap(map);
    }
}
