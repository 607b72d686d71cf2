/*
 * Builds immutable analytics maps for member actions: removing a member (104004), revoking an
 * invite (104003) and showing the role dialog (104006). Each has log tag 104.
 */
package com.platform.account.family;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 发送邀请页面埋点
 */
public class AcFamilySendMemberInfoTrace {

    private AcFamilySendMemberInfoTrace() {
    }


    @NonNull
    public static Map<String, String> doRemoveMemberWork(@NonNull String className) {

        // Only four entries, with no result field, because the event records just that the action
        // happened.
        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "do_remove_member_work");
        map.put("log_tag", "104");
        map.put("event_id", "104004");
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }


    @NonNull
    public static Map<String, String> revokeInvite(@NonNull String className) {

        Map<String, String> map = new HashMap<>(4);
        map.put("method_id", "revoke_invite");
        map.put("log_tag", "104");
        map.put("event_id", "104003");
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }


    @NonNull
    public static Map<String, String> showRoleSelectDialog(@NonNull String result, @NonNull String className) {

        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "show_role_select_dialog");
        map.put("log_tag", "104");
        // Unlike the other two builders, this one adds a result value.
        map.put("event_id", "104006");
        map.put("result", result);
        map.put("className", className);

        return Collections.unmodifiableMap(map);
    }
}
