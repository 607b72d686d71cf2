/*
 * Builds read-only event maps for the change-bind page, each one tagged log_tag change_bind. Every
 * factory writes a fixed event_id and type, stores pageType under action and returns the map
 * through Collections.unmodifiableMap; no state links the calls.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 切换绑定页面
 */
public class ChangeBindTrace {
    private ChangeBindTrace(){}

    /**
     * 页面曝光
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> page(@NonNull String pageType) {
        // page is the single view event here; the other two factories record clicks.
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "page");
        args.put("type", "view");
        args.put("action", pageType);
        args.put("log_tag", "change_bind");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 继续绑定按钮点击
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> rebind(@NonNull String pageType) {
        // rebind and keepBind write the same keys and type click, so only event_id records which
        // of the two buttons was pressed.
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "rebind");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "change_bind");
        return Collections.unmodifiableMap(args);
    }

    /**
     * 保持当前绑定
     * @param pageType
     * @return
     */
    @NonNull
    public static Map<String, String> keepBind(@NonNull String pageType) {
        Map<String, String> args = new HashMap<>(4);
        args.put("event_id", "keep_bind");
        args.put("type", "click");
        args.put("action", pageType);
        args.put("log_tag", "change_bind");
        return Collections.unmodifiableMap(args);
    }
}
