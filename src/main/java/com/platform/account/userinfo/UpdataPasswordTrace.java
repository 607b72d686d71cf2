/*
 * Builds the records for the password change screen and the login status dialog. Each is an
 * unmodifiable string map tagged "safe_center". View records set event_result "empty" and click
 * records set "page". Only selectLoginStatusDialogBtn takes input.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UpdataPasswordTrace {

    private UpdataPasswordTrace() {
    }

    /**
     * View record for the change password screen. It takes no input, so every call returns an
     * equal map.
     */
    @NonNull
    public static Map<String, String> changePassword() {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("log_tag", "safe_center");
        responseEntity.put("event_id", "change_password");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Click record for the forget button on the change password screen. It has four fixed keys.
     */
    @NonNull
    public static Map<String, String> changePasswordForgetBtn() {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("log_tag", "safe_center");
        responseEntity.put("event_id", "change_password_forget_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * Click record for saving the new password. Its shape matches the forget button record apart
     * from event_id.
     */
    @NonNull
    public static Map<String, String> savePasswordBtn() {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("log_tag", "safe_center");
        responseEntity.put("event_id", "save_password_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        return Collections.unmodifiableMap(responseEntity);
    }

    @NonNull
    public static Map<String, String> selectLoginStatusDialog() {
        HashMap<String, String> responseEntity = new HashMap<>(4);
        responseEntity.put("log_tag", "safe_center");
        responseEntity.put("event_id", "select_login_status_dialog");
        responseEntity.put("type", "view");
        responseEntity.put("event_result", "empty");
        return Collections.unmodifiableMap(responseEntity);
    }

    /**
     * selectStatus is stored as given under select_status, making five keys.
     */
    @NonNull
    public static Map<String, String> selectLoginStatusDialogBtn(@NonNull String selectStatus) {
        HashMap<String, String> responseEntity = new HashMap<>(5);
        responseEntity.put("log_tag", "safe_center");
        responseEntity.put("event_id", "select_login_status_dialog_btn");
        responseEntity.put("type", "click");
        responseEntity.put("event_result", "page");
        responseEntity.put("select_status", selectStatus);
        return Collections.unmodifiableMap(responseEntity);
    }
}
