/*
 * Builds a read-only string map for one "enter_the_process" view event under log_tag
 * "calibration_system". Only eventResult, resultId and scene vary, and method_id and event_id both
 * hold the same constant.
 */
package com.platform.account.verify;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CalibrationSystemTrace {

    private CalibrationSystemTrace() {

    }

    //进入流程
    @NonNull
    public static Map<String, String> enterTheProcess(@NonNull String eventResult, @NonNull String resultId, @NonNull String scene) {
        Map<String, String> logMap = new HashMap<>(8);
        logMap.put("method_id", "enter_the_process");
        logMap.put("type", "view");
        logMap.put("event_result", eventResult);
        logMap.put("page_mode", "native_page");
        logMap.put("result_id", resultId);
        logMap.put("event_id", "enter_the_process");
        logMap.put("scene", scene);
        logMap.put("log_tag", "calibration_system");
        // Callers get a read-only view, so any put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(logMap);
    }
}
