/*
 * Builds the single record for tapping the settings button, as a fixed unmodifiable map with no
 * caller input.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SettingsTrace {

    private SettingsTrace() {
    }

    /**
     * Logged under log_tag "self_page" with event_id "setup_btn". It also carries a method_id key,
     * which the SelfPageTrace records lack.
     */
    @NonNull
    public static Map<String, String> settingsClick() {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("method_id", "settings_click");
        responseEntity.put("log_tag", "self_page");
        responseEntity.put("event_id", "setup_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        return Collections.unmodifiableMap(responseEntity);
    }
}
