/*
 * Builds the fixed attribute maps logged for the self-upgrade dialog: one for showing it and one
 * each for its cancel and update buttons. Each call returns a new unmodifiable five-entry map, so
 * callers cannot alter it; page_mode and log_tag are the same in all three.
 */
package com.platform.account.upgrade;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelfUpgradeTrace {

    private SelfUpgradeTrace() {
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "page");
        // Only the page event uses "empty" as its result; both button events use "page".
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "self_upgrade");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "self_upgrade");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> updateBtn() {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "update_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "self_upgrade");
        return Collections.unmodifiableMap(map);
    }

}
