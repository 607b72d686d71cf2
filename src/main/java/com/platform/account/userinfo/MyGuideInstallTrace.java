/*
 * Builds the analytics maps for the install-guide dialog: one view event when the dialog is shown
 * and one click event for each of its two buttons. Every map carries page_mode "native_dialog" and
 * log_tag "my_guide_install". None of the factories takes arguments, so each call returns an
 * equal, read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyGuideInstallTrace {

    private MyGuideInstallTrace() {
    }

    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "cancel_btn");
        params.put("event_result", "page");
        params.put("type", "click");
        params.put("page_mode", "native_dialog");
        params.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> installBtn() {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "install_btn");
        params.put("event_result", "page");
        params.put("type", "click");
        params.put("page_mode", "native_dialog");
        params.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "page");
        params.put("event_result", "empty");
        params.put("type", "view");
        params.put("page_mode", "native_dialog");
        params.put("log_tag", "my_guide_install");
        return Collections.unmodifiableMap(params);
    }

}
