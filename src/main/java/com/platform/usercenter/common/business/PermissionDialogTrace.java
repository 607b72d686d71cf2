/*
 * Builds parameter maps for trace events of permission dialogs: the runtime permission prompt
 * being shown or clicked, and the dialog that leads to system permission settings being shown or
 * clicked. Every map shares log_tag and page_mode and differs in method_id, event_id, type and
 * event_result; the settings click also carries the pressed button. Results are unmodifiable, so a
 * caller's put throws UnsupportedOperationException.
 */
package com.platform.usercenter.common.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionDialogTrace {

    /**
     * No instances; only the static builders are used.
     */
    private PermissionDialogTrace() {
    }

    @NonNull
    public static Map<String, String> accessPermissionClick(@NonNull String permission) {
        Map<String, String> params = new HashMap<>(7);

        // 点击动态权限弹窗按钮
        params.put("method_id", "access_permission_click");
        params.put("log_tag", "permission_dialog");
        params.put("event_id", "access_permission_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_dialog");
        params.put("permission", permission);
        // Only this method holds params, so the returned view cannot change after it is returned.
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> accessPermissionView(@NonNull String permission) {
        Map<String, String> params = new HashMap<>(7);

        // 动态权限弹窗展示
        params.put("method_id", "access_permission_view");
        params.put("log_tag", "permission_dialog");
        params.put("event_id", "access_permission_dialog");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_dialog");
        params.put("permission", permission);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> permissionGotoSetClick(@NonNull String permission, @NonNull String btnId) {
        Map<String, String> params = new HashMap<>(8);

        // 跳转系统权限设置页动态权限引导弹窗按钮点击
        params.put("method_id", "permission_goto_set_click");
        params.put("log_tag", "permission_dialog");
        params.put("event_id", "permission_turn_on_dialog_btn");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_dialog");
        params.put("permission", permission);
        params.put("btn_id", btnId);
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> permissionGotoSetView(@NonNull String permission) {
        Map<String, String> params = new HashMap<>(7);

        // 跳转系统权限设置页动态权限引导弹窗展示
        params.put("method_id", "permission_goto_set_view");
        params.put("log_tag", "permission_dialog");
        params.put("event_id", "permission_turn_on_dialog");
        params.put("type", "view");
        params.put("event_result", "empty");
        params.put("page_mode", "native_dialog");
        params.put("permission", permission);
        return Collections.unmodifiableMap(params);
    }
}
