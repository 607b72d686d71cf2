/*
 * Builds analytics event maps for a user info screen. Each static method fills a new HashMap with
 * fixed values for event_id, type, event_result and log_tag "my_info", adds any caller strings,
 * and returns it read-only. No state is shared, so calls can come in any order.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyInfoTrace {

    /**
     * The private constructor blocks instances, so only the static builders are used.
     */
    private MyInfoTrace() {
    }



    /**
     * ability_btn
     *
     * @param abilityItem
     * @param redpoint
     * @param isRedpoint
     * @return
     */
    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem,
                                                 @NonNull String redpoint, @NonNull String isRedpoint) {
        // A capacity of 7 rounds up to a table of 8 with a threshold of 6, so the seventh put
        // triggers one resize.
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "ability_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("ability_item", abilityItem);
        // This event sends the red point value under "redpoint_id", while page() uses the key
        // "redpoint".
        traceMap.put("redpoint_id", redpoint);
        traceMap.put("is_redpoint", isRedpoint);
        traceMap.put("log_tag", "my_info");
        // The wrapper is backed by traceMap, and any put through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * birthday_preserve
     *
     * @param resultId
     * @param birthday
     * @return
     */
    @NonNull
    public static Map<String, String> birthdayPreserve(@NonNull String resultId, @NonNull String birthday) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "birthday_preserve");
        traceMap.put("type", "click");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("result_id", resultId);
        traceMap.put("birthday", birthday);
        traceMap.put("log_tag", "my_info");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * omoji_btn
     *
     * @return
     */
    @NonNull
    public static Map<String, String> omojiBtn() {
        // Five entries stay under the threshold of 6 for a table of 8, so no resize happens.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "omoji_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("log_tag", "my_info");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * page
     *
     * @param abilityItem
     * @param redpoint
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String abilityItem, @NonNull String redpoint) {
        Map<String, String> traceMap = new HashMap<>(7);
        traceMap.put("event_id", "page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("ability_item", abilityItem);
        // The key here is "redpoint", not the "redpoint_id" used by abilityBtn.
        traceMap.put("redpoint", redpoint);
        traceMap.put("log_tag", "my_info");
        return Collections.unmodifiableMap(traceMap);
    }
}
