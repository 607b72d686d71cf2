/*
 * Produces event records for permission dialogs in two stages: the dialog that asks for a
 * permission, and the follow-up dialog that sends the user to settings. Each stage has a view
 * record and a click record. Every factory null-checks its arguments, fills a new HashMap with
 * constant method_id, log_tag, event_id, type, event_result and page_mode entries plus the
 * caller's permission, and returns a read-only view.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionDialogTrace {
    /**
     * The private constructor makes this the only instance; the static factories never read it.
     */
    public static final PermissionDialogTrace INSTANCE = new PermissionDialogTrace();

    private PermissionDialogTrace() {
    }

    /**
     * Click Allow Permission
     *
     * @param permission Permission Permission Type
     */
    public static final Map<String, String> accessPermissionClick(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Map<String, String> __arguments = new HashMap();
        // method_id names this factory while event_id names the button, so the two keys differ:
        // access_permission_click against access_permission_btn.
        __arguments.put("method_id", "access_permission_click");
        __arguments.put("log_tag", "permission_dialog");
        __arguments.put("event_id", "access_permission_btn");
        __arguments.put("type", "click");
        // Click records use event_result page and view records use empty, the same split as in
        // FreezeDialogTrace.
        __arguments.put("event_result", "page");
        // page_mode is native_dialog in all four records of this class.
        __arguments.put("page_mode", "native_dialog");
        __arguments.put("permission", permission);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Exposure Permission Request Dialogue Box -- Access Request
     *
     * @param permission Permission Permission Type
     */
    public static final Map<String, String> accessPermissionView(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "access_permission_view");
        __arguments.put("log_tag", "permission_dialog");
        __arguments.put("event_id", "access_permission_dialog");
        __arguments.put("type", "view");
        // This view pairs with accessPermissionClick: it has the same permission value, but type
        // view and an event_id that names the dialog rather than its button.
        __arguments.put("event_result", "empty");
        __arguments.put("page_mode", "native_dialog");
        __arguments.put("permission", permission);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Permission Go to Settings -- Click to Settings
     *
     * @param permission Permission Permission Type
     * @param btnId Pop-up button
     */
    public static final Map<String, String> permissionGotoSetClick(String permission, String btnId) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // permission is checked first, so with both arguments null the error names permission.
        Intrinsics.checkNotNullParameter(btnId, "btnId");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "permission_goto_set_click");
        __arguments.put("log_tag", "permission_dialog");
        __arguments.put("event_id", "permission_turn_on_dialog_btn");
        __arguments.put("type", "click");
        __arguments.put("event_result", "page");
        __arguments.put("page_mode", "native_dialog");
        __arguments.put("permission", permission);
        // btn_id is the only entry beyond those of permissionGotoSetView, and the caller's value
        // is stored as given.
        __arguments.put("btn_id", btnId);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Permission Go to Settings--Exposure Go to Settings
     *
     * @param permission Permission Permission Type
     */
    public static final Map<String, String> permissionGotoSetView(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("method_id", "permission_goto_set_view");
        __arguments.put("log_tag", "permission_dialog");
        // This event_id drops the _btn suffix used by the matching click record.
        __arguments.put("event_id", "permission_turn_on_dialog");
        __arguments.put("type", "view");
        __arguments.put("event_result", "empty");
        __arguments.put("page_mode", "native_dialog");
        __arguments.put("permission", permission);
        Map __tmp = Collections.unmodifiableMap(__arguments);
        // Writes to the returned view throw UnsupportedOperationException.
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
