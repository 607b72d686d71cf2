/*
 * Builds the key-value maps for avatar-modification tracking events. Each static factory fills a
 * fresh HashMap with a fixed event_id, type and log_tag of avatar_modification plus the caller's
 * origin, then returns it wrapped as an unmodifiable view so callers cannot add or change keys. No
 * state is shared between calls, and the private constructor stops instances.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AvatarModificationTrace {

    private AvatarModificationTrace() {
    }

    /**
     * cancel_btn
     *
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> cancelBtn(@NonNull String origin) {
        // Initial capacity matches the six keys added; a click event also carries event_result
        // page and page_mode native_page.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "cancel_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("origin", origin);
        traceMap.put("log_tag", "avatar_modification");
        // Writing to the returned map throws UnsupportedOperationException.
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * modification_success
     *
     * @param origin
     * @param scene
     * @return
     */
    @NonNull
    public static Map<String, String> modificationSuccess(@NonNull String origin, @NonNull String scene) {
        // Success is a view event, so it has no event_result or page_mode; scene is added instead,
        // giving five keys.
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("event_id", "modification_success");
        traceMap.put("type", "view");
        traceMap.put("origin", origin);
        traceMap.put("scene", scene);
        traceMap.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * omoji_avater_btn
     *
     * @param origin
     * @return
     */
    @NonNull
    public static Map<String, String> omojiAvaterBtn(@NonNull String origin) {
        // Same six-key click shape as cancelBtn; only event_id omoji_avater_btn differs.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "omoji_avater_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("origin", origin);
        traceMap.put("log_tag", "avatar_modification");
        return Collections.unmodifiableMap(traceMap);
    }
}
