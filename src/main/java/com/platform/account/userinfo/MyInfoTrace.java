/*
 * Builds read-only string maps describing click and view events for a personal-info screen, one
 * static factory per event, each tagged with log_tag "my_info" and carrying the caller's values
 * for that event.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyInfoTrace {

    /**
     * Private so the class is only a holder of static factories and is never instantiated.
     */
    private MyInfoTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(@NonNull String abilityItem, @NonNull String redpointId, @NonNull String isRedpoint, @NonNull String pageMode) {
        Map<String, String> params = new HashMap<>(8);
        params.put("event_id", "ability_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("ability_item", abilityItem);
        params.put("redpoint_id", redpointId);
        params.put("is_redpoint", isRedpoint);
        // page_mode comes from the caller here, whereas the other factories fix it at
        // "native_page".
        params.put("page_mode", pageMode);
        params.put("log_tag", "my_info");
        // The wrapper makes put or remove on the returned map throw UnsupportedOperationException.
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> birthdayPreserve(@NonNull String resultId, @NonNull String birthday) {
        Map<String, String> params = new HashMap<>(7);
        params.put("event_id", "birthday_preserve");
        params.put("type", "click");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("result_id", resultId);
        params.put("birthday", birthday);
        params.put("log_tag", "my_info");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> omojiBtn() {
        // With no arguments, all five entries are constants, so every call yields equal maps.
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "omoji_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("log_tag", "my_info");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String abilityItem, @NonNull String redpoint) {
        Map<String, String> params = new HashMap<>(7);
        params.put("event_id", "page");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("ability_item", abilityItem);
        // This view event stores its red-point value under "redpoint", not the "is_redpoint" key
        // that abilityBtn uses.
        params.put("redpoint", redpoint);
        params.put("log_tag", "my_info");
        return Collections.unmodifiableMap(params);
    }

}
