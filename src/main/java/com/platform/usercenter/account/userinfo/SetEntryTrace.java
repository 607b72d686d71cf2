/*
 * Builds the single set_entry event map. accountRedpointClick puts six entries, four fixed values
 * plus the caller's node id and red-point id, into a fresh HashMap and returns an unmodifiable
 * view.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-设置入口数据
 */
public class SetEntryTrace {
    private SetEntryTrace() {
    }

    /**
     * 1-account_redpoint_click-账号与安全红点点击上报
     *
     * @param nodeId     节点id
     * @param redpointId 红点id
     * @return Map
     */
    @NonNull
    public static Map<String, String> accountRedpointClick(@NonNull String nodeId, @NonNull String redpointId) {
        // This map has no page_mode key, unlike the SecurityCenterTrace builders.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "account_redpoint_click");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("node_id", nodeId);
        traceMap.put("redpoint_id", redpointId);
        traceMap.put("log_tag", "set_entry");
        return Collections.unmodifiableMap(traceMap);
    }

}
