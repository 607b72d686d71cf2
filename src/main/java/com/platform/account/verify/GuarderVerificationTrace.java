/*
 * Produces the same three event maps as GuarderBindTrace, with the same keys and constants,
 * differing only in log_tag "guarder_verification", which is the only field that tells the two
 * flows apart. Each method returns a new read-only map built from scene and apppkg, and for the
 * result event also result_id.
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GuarderVerificationTrace {

    private GuarderVerificationTrace() {

    }


    //安全验证对话框
    @NonNull
    public static Map<String, String> safetyVerifyDialog(@NonNull String scene, @NonNull String apppkg) {
        // Seven keys are stored here and eight in safetyVerifyResult, matching the capacity each
        // constructor is given, though that capacity is only a sizing hint.
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("type", "view");
        logMap.put("event_result", "empty");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_dialog");
        logMap.put("scene", scene);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(logMap);
    }

    //弹窗页按钮点击
    @NonNull
    public static Map<String, String> safetyVerifyDialogBtn(@NonNull String scene, @NonNull String apppkg) {
        Map<String, String> logMap = new HashMap<>(7);
        logMap.put("type", "click");
        logMap.put("event_result", "page");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_dialog_btn");
        logMap.put("scene", scene);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(logMap);
    }

    //安全验证结果
    @NonNull
    public static Map<String, String> safetyVerifyResult(@NonNull String scene, @NonNull String resultId, @NonNull String apppkg) {
        Map<String, String> logMap = new HashMap<>(8);
        logMap.put("type", "view");
        logMap.put("event_result", "empty");
        logMap.put("page_mode", "native_dialog");
        logMap.put("event_id", "safety_verify_result");
        logMap.put("scene", scene);
        // result_id is the only key this event adds over the two dialog events, and its value is
        // passed through unchanged.
        logMap.put("result_id", resultId);
        logMap.put("apppkg", apppkg);
        logMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(logMap);
    }
}
