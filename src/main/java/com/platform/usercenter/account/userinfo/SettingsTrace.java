/*
 * Builds the map for the click that enters settings, logged under log_tag self_page, and returns
 * it read-only.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报-“设置页面”数据
 */
public class SettingsTrace {
    private SettingsTrace() {
    }

    /**
     * 1-setup_btn-点击事件
     * 个人中心页上报进入设置入口
     *
     * @return Map
     */
    @NonNull
    public static Map<String, String> settingsClick() {
        Map<String, String> traceMap = new HashMap<>(5);
        // method_id sits beside event_id; every TechnologyTrace builder writes this same extra
        // key.
        traceMap.put("method_id", "settings_click");
        traceMap.put("log_tag", "self_page");
        traceMap.put("event_id", "setup_btn");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        return Collections.unmodifiableMap(traceMap);
    }
}
