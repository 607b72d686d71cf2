/*
 * Static factories for permission-dialog trace events. Every map shares log_tag permission_dialog
 * and page_mode native_dialog and carries the permission name. Click events set type click with
 * event_result page, while view events set type view with event_result empty. Each map is returned
 * unmodifiable.
 */
package com.platform.account.base;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionDialogTrace {


    private PermissionDialogTrace() {
    }

    /**
     *  权限弹框点击相关
     * @param permission 权限名
     */
    @NonNull
    public static Map<String,String> accessPermissionClick(@NonNull String permission) {
        // Capacity 7 matches the seven entries put below.
        Map<String,String> map = new HashMap<>(7);
        map.put("method_id", "access_permission_click");
        map.put("log_tag","permission_dialog");
        map.put("event_id","access_permission_btn");
        map.put("type","click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 前往设置相关
     * @param permission 权限名
     * @param btnId  按钮id
     */
    @NonNull
    public static Map<String,String> permissionGotoSetClick(@NonNull String permission, @NonNull String btnId) {
        // Capacity 8, one more than the other factories, for the extra btn_id entry.
        Map<String,String> map = new HashMap<>(8);
        map.put("method_id", "permission_goto_set_click");
        map.put("log_tag","permission_dialog");
        map.put("event_id","permission_turn_on_dialog_btn");
        map.put("type","click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        // Records which button in the go-to-settings dialog was pressed; the dialog-view events
        // carry no button.
        map.put("btn_id", btnId);
        return Collections.unmodifiableMap(map);
    }

    /**
     *  权限弹出框相关
     * @param permission 权限名
     */
    @NonNull
    public static Map<String,String> accessPermissionView(@NonNull String permission) {
        // Same shape as accessPermissionClick but with the view event_id, type view and
        // event_result empty.
        Map<String,String> map = new HashMap<>(7);
        map.put("method_id", "access_permission_view");
        map.put("log_tag","permission_dialog");
        map.put("event_id","access_permission_dialog");
        map.put("type","view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }

    /**
     * 前往设置弹窗相关
     * @param permission 权限名
     */
    @NonNull
    public static Map<String,String> permissionGotoSetView(@NonNull String permission) {
        // Same entries as accessPermissionView, differing only in method_id and event_id.
        Map<String,String> map = new HashMap<>(7);
        map.put("method_id", "permission_goto_set_view");
        map.put("log_tag","permission_dialog");
        map.put("event_id","permission_turn_on_dialog");
        map.put("type","view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }
}
