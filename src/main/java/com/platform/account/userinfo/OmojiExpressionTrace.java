/*
 * Builds the analytics maps for the expression-creation flow: the page view, the create click and
 * the success view. All three share log_tag "omoji_expression" and pass the caller's text through
 * unchanged. Each call returns a new read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OmojiExpressionTrace {

    private OmojiExpressionTrace() {
    }

    @NonNull
    public static Map<String, String> createBtn(@NonNull String text) {
        Map<String, String> params = new HashMap<>(6);
        params.put("event_id", "create_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("text", text);
        params.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> createSuccess(@NonNull String text) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "create_success");
        params.put("type", "view");
        params.put("text", text);
        params.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> page(@NonNull String text) {
        Map<String, String> params = new HashMap<>(6);
        params.put("event_id", "page");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_page");
        params.put("text", text);
        params.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(params);
    }

}
