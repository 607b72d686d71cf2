/*
 * Builds the record for a storage migration, as an unmodifiable map of fixed ids plus the caller's
 * result and class name.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StorageTechnologyTrace {

    private StorageTechnologyTrace() {
    }

    /**
     * The class name key is camel case, className, unlike the snake case keys beside it, so
     * readers must use that exact spelling.
     */
    @NonNull
    public static Map<String, String> migrate(@NonNull String result, @NonNull String className) {
        HashMap<String, String> responseEntity = new HashMap<>(6);
        responseEntity.put("method_id", "migrate");
        responseEntity.put("log_tag", "106");
        responseEntity.put("event_id", "10607100001");
        responseEntity.put("type", "storage");
        responseEntity.put("result", result);
        responseEntity.put("className", className);
        return Collections.unmodifiableMap(responseEntity);
    }
}
