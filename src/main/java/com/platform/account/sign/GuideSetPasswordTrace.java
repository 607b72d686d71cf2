/*
 * Builds read-only maps for the guide_set_password page view and its button click. Each map
 * carries the caller's reqpkg string, and the click map also carries result_id. Both methods
 * create a fresh HashMap, fill in the fixed fields and arguments, and wrap it unmodifiable, so
 * they share no state.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuideSetPasswordTrace {

    private GuideSetPasswordTrace() {
    }


    /**
     * log_tag is put last. Put order does not matter because HashMap keeps no insertion order, and
     * the six puts match the capacity of 6.
     */
    @NonNull
    public static Map<String, String> btn(@NonNull String reqpkg, @NonNull String result_id) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("event_id","btn");
        mImmutableMap.put("event_result","empty");
        mImmutableMap.put("type","click");
        mImmutableMap.put("reqpkg",reqpkg);
        mImmutableMap.put("result_id",result_id);
        mImmutableMap.put("log_tag","guide_set_password");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String reqpkg) {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("event_id","page");
        mImmutableMap.put("event_result","empty");
        mImmutableMap.put("type","view");
        mImmutableMap.put("reqpkg",reqpkg);
        mImmutableMap.put("log_tag","guide_set_password");
        return Collections.unmodifiableMap(mImmutableMap);
    }

}
