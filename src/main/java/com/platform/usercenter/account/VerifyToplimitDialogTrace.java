/*
 * Builds read-only maps for three events of one native dialog: two button clicks and a view. All
 * three write page_mode native_dialog and log_tag verify_toplimit_dialog. None takes arguments, so
 * each call returns the same five entries for its event.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VerifyToplimitDialogTrace {

    private VerifyToplimitDialogTrace() {
    }

    /**
     * 超出邮箱获取验证码上限时弹窗 - 验证按钮
     */
    @NonNull
    public static Map<String, String> verifyBtn() {
        // Capacity 5 rounds to 8 slots with a threshold of 6, so the five entries fit without a
        // resize.
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "verify_btn");
        map.put("type", "click");
        // Both button factories set event_result to page; only the view event uses a different
        // value.
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 超出邮箱获取验证码上限时弹窗 - 取消按钮
     */
    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 超出邮箱获取验证码上限时弹窗 - 页面曝光
     */
    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>(5);
        map.put("event_id", "page");
        // event_result here is the literal string empty, so the key is present and not missing.
        map.put("event_result", "empty");
        map.put("type", "view");
        map.put("page_mode", "native_dialog");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }
}
