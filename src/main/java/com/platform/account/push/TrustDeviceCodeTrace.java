/*
 * Builds the fixed statistics parameters for a notification operation on a trusted-device-code
 * push. It is used only through its static method, since the constructor is private.
 */
package com.platform.account.push;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TrustDeviceCodeTrace {

    private TrustDeviceCodeTrace() {
    }

    /**
     * 通知操作埋点参数
     *
     * @param traceId   traceId
     * @param operation 操作
     * @return 参数
     */
    @NonNull
    public static Map<String, String> notificationOperate(@NonNull String traceId, @NonNull String operation) {
        Map<String, String> map = new HashMap<>(5);
        String secType = "trust_device_code";

        map.put("log_tag", secType);
        map.put("event_id", "notification_operate");
        map.put("type", "view");
        map.put("message_trace_id", traceId);
        map.put("notification_operate", operation);

        // The map is a read-only view, so callers must copy it before adding keys.
        return Collections.unmodifiableMap(map);
    }

}
