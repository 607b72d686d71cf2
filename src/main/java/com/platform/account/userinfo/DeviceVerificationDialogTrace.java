/*
 * Builds read-only tracking maps for the dialog shown when verifying a login on another device,
 * under log_tag "device_verification_dialog". All three methods take the same scene, time, place
 * and isMap strings and store them under scene, time, place and is_map. This lets a dialog view
 * and the button pressed on it carry matching context. The methods differ only in method_id,
 * event_id and event_result.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他设备登录时的验证界弹窗埋点
 */
public class DeviceVerificationDialogTrace {

    /**
     * Private constructor; use the static factories.
     */
    private DeviceVerificationDialogTrace() {
    }

    /**
     * 这是我的点击事件埋点
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> allowBtn(@NonNull String scene, @NonNull String time, @NonNull String place,
            @NonNull String isMap) {
        // Ten entries: six constants and four caller values. type is "view" here, the same as in
        // page, and event_result is "page".
        Map<String, String> stringMap = new HashMap<>(10);
        stringMap.put("method_id", "allow_btn");
        stringMap.put("type", "view");
        stringMap.put("event_id", "allow_btn");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("scene", scene);
        stringMap.put("time", time);
        stringMap.put("place", place);
        stringMap.put("is_map", isMap);
        stringMap.put("log_tag", "device_verification_dialog");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 页面显示埋点
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> page(@NonNull String scene, @NonNull String time, @NonNull String place,
            @NonNull String isMap) {
        Map<String, String> stringMap = new HashMap<>(10);
        stringMap.put("method_id", "page");
        stringMap.put("type", "view");
        stringMap.put("event_id", "page");
        // event_result is "empty" for the dialog view, against "page" for both buttons.
        stringMap.put("event_result", "empty");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("scene", scene);
        stringMap.put("time", time);
        stringMap.put("place", place);
        stringMap.put("is_map", isMap);
        stringMap.put("log_tag", "device_verification_dialog");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 显示拒绝
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> refuseBtn(@NonNull String scene, @NonNull String time, @NonNull String place,
            @NonNull String isMap) {
        // Same as allowBtn except for method_id and event_id, so calling one in place of the other
        // would record the opposite button.
        Map<String, String> stringMap = new HashMap<>(10);
        stringMap.put("method_id", "refuse_btn");
        stringMap.put("type", "view");
        stringMap.put("event_id", "refuse_btn");
        stringMap.put("event_result", "page");
        stringMap.put("page_mode", "native_dialog");
        stringMap.put("scene", scene);
        stringMap.put("time", time);
        stringMap.put("place", place);
        stringMap.put("is_map", isMap);
        stringMap.put("log_tag", "device_verification_dialog");
        return Collections.unmodifiableMap(stringMap);
    }

}
