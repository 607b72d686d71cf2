/*
 * Builds immutable analytics maps for dissolving or leaving a family. Both use event 104005 with
 * an is_admin flag, and method_id tells them apart.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送邀请页面埋点
 */
public class AcFamilySendMembersTrace {

    private AcFamilySendMembersTrace() {
    }


    @NonNull
    public static Map<String, String> dissolve(@NonNull String isAdmin, @NonNull String className) {

        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "dissolve");
        map.put("log_tag", "104");
        // Same event id as quitFamilyById, so downstream analysis must split on method_id.
        map.put("event_id", "104005");
        map.put("is_admin", isAdmin);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }


    @NonNull
    public static Map<String, String> quitFamilyById(@NonNull String isAdmin, @NonNull String className) {

        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "quit_family_by_id");
        map.put("log_tag", "104");
        map.put("event_id", "104005");
        map.put("is_admin", isAdmin);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }
}
