/*
 * Builds tracking maps for the omoji expression page, tagged omoji_expression: the page view, the
 * create-button click and create success. Every method records the caller's text under key text
 * and returns an unmodifiable view of a fresh HashMap.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OmojiExpressionTrace {

    private OmojiExpressionTrace() {
    }

    /**
     * create_btn
     *
     * @param text
     * @return
     */
    @NonNull
    public static Map<String, String> createBtn(@NonNull String text) {
        // Click shape: event_result page and page_mode native_page, six keys in all.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "create_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("text", text);
        traceMap.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * create_success
     *
     * @param text
     * @return
     */
    @NonNull
    public static Map<String, String> createSuccess(@NonNull String text) {
        // Success is a four-key view with no event_result or page_mode.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "create_success");
        traceMap.put("type", "view");
        traceMap.put("text", text);
        traceMap.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * page
     *
     * @param text
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String text) {
        // Page view: event_result empty with page_mode native_page, six keys in all.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("event_id", "page");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("page_mode", "native_page");
        traceMap.put("text", text);
        traceMap.put("log_tag", "omoji_expression");
        return Collections.unmodifiableMap(traceMap);
    }

}
