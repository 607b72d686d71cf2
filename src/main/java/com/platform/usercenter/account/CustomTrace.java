/*
 * Builds read-only event maps for privacy-agreement events on registration pages, where the caller
 * supplies event_id, page_type, log_tag and scene. The factories fix only method_id and type (view
 * for the display event, click for the tap) and wrap the result with Collections.unmodifiableMap.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 自定义埋点方法
 */
public class CustomTrace {
    private CustomTrace(){}

    /**
     * 注册页面隐私协议曝光
     * eventId 事件id
     * pageType 页面类型
     * logTag 日志标签
     * scene 场景
     * */
    @NonNull
    public static Map<String, String> registerPrivacyView(@NonNull String eventId, @NonNull String pageType, @NonNull
            String logTag,
                                                          @NonNull String scene) {
        Map<String, String> args = new HashMap<>(6);
        args.put("method_id", "register_privacy_view");
        args.put("type", "view");
        // Unlike the other trace classes, event_id and log_tag are not constants here, so the
        // caller's values decide how the event is grouped.
        args.put("event_id", eventId);
        args.put("page_type", pageType);
        args.put("log_tag", logTag);
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);
    }
    /**
     * 注册页面隐私协议点击
     * eventId 事件id
     * pageType 页面类型
     * logTag 日志标签
     * scene 场景
     * */
    @NonNull
    public static  Map<String, String> registerPrivacyClick(@NonNull String eventId, @NonNull String pageType, @NonNull
            String logTag,
                                                          @NonNull String scene){
        Map<String, String> args = new HashMap<>(6);
        // Same four caller fields as registerPrivacyView; only method_id and type differ.
        args.put("method_id", "register_privacy_click");
        args.put("type", "click");
        args.put("event_id", eventId);
        args.put("page_type", pageType);
        args.put("log_tag", logTag);
        args.put("scene", scene);
        return Collections.unmodifiableMap(args);

    }
}
