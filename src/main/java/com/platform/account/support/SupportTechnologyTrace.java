/*
 * Builds the fixed trace fields for a phone-deletion event, returning a read-only three-entry map
 * whose only caller-supplied value is the type.
 */
package com.platform.account.support;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SupportTechnologyTrace {

    private SupportTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> delPhone(@NonNull String type) {
        Map<String, String> map = new HashMap<>(3);
        map.put("event_id", "del_phone");
        map.put("type", type);
        map.put("log_tag", "support_technology");
        return Collections.unmodifiableMap(map);
    }
}
