/*
 * Builds read-only tracking maps for the fingerprint-lock switch under log_tag
 * "finger_lock_switch". btn and switchResult share switch_id and action, and switchResult adds
 * result_id with type "request", so a tap and its outcome can be paired. dialog and dialogBtn
 * share dialog_type in the same way, and page records the displayed switch state. Each call makes
 * a new map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 指纹锁切换
 */
public class FingerLockSwitchTrace {


    /**
     * Private constructor; only the static factories are used.
     */
    private FingerLockSwitchTrace() {
    }

    /**
     * 账号中心--指纹锁的点击
     *
     * @param switchId switchId
     * @param action   action(on/off)
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> btn(@NonNull String switchId, @NonNull String action) {
        // Five entries: log_tag, event_id, type click, and the caller's switch_id and action.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("log_tag", "finger_lock_switch");
        stringMap.put("event_id", "btn");
        stringMap.put("type", "click");
        stringMap.put("switch_id", switchId);
        stringMap.put("action", action);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 账号中心--弹窗显示
     *
     * @param dialogType dialogType
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> dialog(@NonNull String dialogType) {
        // Four entries; the dialogBtn event for the same dialog repeats this dialog_type and adds
        // btn_text.
        Map<String, String> stringMap = new HashMap<>(4);
        stringMap.put("log_tag", "finger_lock_switch");
        stringMap.put("event_id", "dialog");
        stringMap.put("type", "view");
        stringMap.put("dialog_type", dialogType);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 账号中心--弹窗按钮的点击
     *
     * @param dialogType dialogType
     * @param btnText    btnText
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> dialogBtn(@NonNull String dialogType, @NonNull String btnText) {
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("log_tag", "finger_lock_switch");
        stringMap.put("event_id", "dialog_btn");
        stringMap.put("type", "click");
        stringMap.put("dialog_type", dialogType);
        stringMap.put("btn_text", btnText);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 账号中心--指纹锁显示
     *
     * @param switchOn switchOn
     * @param isLock   isLock
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> page(@NonNull String switchOn, @NonNull String isLock) {
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("log_tag", "finger_lock_switch");
        stringMap.put("event_id", "page");
        stringMap.put("type", "view");
        // switchOn is stored under the literal key "swicth_on", so any code reading this map must
        // use that exact key.
        stringMap.put("swicth_on", switchOn);
        stringMap.put("is_lock", isLock);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 账号中心--指纹锁切换结果
     *
     * @param switchId switchId
     * @param action   action
     * @param resultId resultId
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> switchResult(@NonNull String switchId, @NonNull String action,
            @NonNull String resultId) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("log_tag", "finger_lock_switch");
        stringMap.put("event_id", "switch_result");
        // type is "request" here, unlike the click and view events elsewhere in this class, which
        // marks the switch outcome.
        stringMap.put("type", "request");
        stringMap.put("switch_id", switchId);
        stringMap.put("action", action);
        stringMap.put("result_id", resultId);
        return Collections.unmodifiableMap(stringMap);
    }
}
