/*
 * Builds maps for the profile-completion guide dialog: its view and its two button clicks. All
 * three use log_tag self_page, each carries the caller's guide_type, and each is returned as an
 * unmodifiable view of a fresh HashMap. Passing the same guideType to all three ties a dialog's
 * view to the button that was chosen.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-完善资料引导弹窗
 */
public class UserinfoGuideDialogTrace {
    /**
     * Private; the class is not instantiated.
     */
    private UserinfoGuideDialogTrace() {
    }

    /**
     * 1-improve_data_dialog_wait-稍后点击
     *
     * @param guideType 引导类型
     * @return Map
     */
    @NonNull
    public static Map<String, String> improveDataDialogWait(@NonNull String guideType) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "self_page");
        traceMap.put("event_id", "improve_data_dialog_wait");
        traceMap.put("type", "click");
        // This click reports event_result empty, while improveDataDialogSet reports page; the two
        // click maps differ only in event_id and this value.
        traceMap.put("event_result", "empty");
        traceMap.put("guide_type", guideType);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-improve_data_dialog-弹窗曝光
     *
     * @param guideType 引导类型
     * @return Map
     */
    @NonNull
    public static Map<String, String> improveDataDialog(@NonNull String guideType) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "self_page");
        traceMap.put("event_id", "improve_data_dialog");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        traceMap.put("guide_type", guideType);
        return Collections.unmodifiableMap(traceMap);
    }

    /**
     * 1-improve_data_dialog_set-设置点击
     *
     * @param guideType 引导类型
     * @return Map
     */
    @NonNull
    public static Map<String, String> improveDataDialogSet(@NonNull String guideType) {
        Map<String, String> traceMap = new HashMap<>(5);
        traceMap.put("log_tag", "self_page");
        traceMap.put("event_id", "improve_data_dialog_set");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("guide_type", guideType);
        return Collections.unmodifiableMap(traceMap);
    }
}
