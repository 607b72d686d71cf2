/*
 * Builds read-only string maps for three events under log_tag "guarder_bind": the dialog being
 * shown, a click on its button, and the verification result. Each method sets page_mode to the
 * constant "native_dialog" and takes scene and apppkg from its arguments. Only type, event_result
 * and event_id differ between them, and the result event adds result_id. No state is kept, so the
 * methods may be called in any order.
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuarderBindTrace {

    private GuarderBindTrace() {

    }


    //安全验证对话框
    @NonNull
    public static Map<String, String> safetyVerifyDialog(
            @NonNull String scene, @NonNull String apppkg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("type", "view");
        // The event_result values "empty" and "page" are fixed literals and are not taken from any
        // argument, so callers cannot record a different outcome through these methods.
        logMap.put("event_result", "empty");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_dialog");
        logMap.put("scene", scene);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(logMap);
    }

    //弹窗页按钮点击
    @NonNull
    public static Map<String, String> safetyVerifyDialogBtn(
            @NonNull String scene, @NonNull String apppkg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("type", "click");
        logMap.put("event_result", "page");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_dialog_btn");
        logMap.put("scene", scene);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(logMap);
    }

    //安全验证结果
    @NonNull
    public static Map<String, String> safetyVerifyResult(
            @NonNull String scene, @NonNull String resultId, @NonNull String apppkg) {
        Map<String, String> logMap = new HashMap<>(8);
        logMap.put("type", "view");
        logMap.put("event_result", "empty");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_result");
        logMap.put("scene", scene);
        logMap.put("result_id", resultId);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(logMap);
    }
}
