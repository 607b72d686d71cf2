/*
 * Builds a read-only parameter map for a click on the help icon in the login and register flow.
 * The caller supplies only the scene.
 */
package com.platform.account.external.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcFeedbackTrace {
    private AcFeedbackTrace() {
    }

    @NonNull
    public static Map<String, String> feedbackUpload(@NonNull String iconScene) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "feedback_upload");
        params.put("log_tag", "account_login_register");
        params.put("event_id", "help_icon");
        params.put("type", "click");
        params.put("icon_scene", iconScene);
        // Only icon_scene varies between calls; the other four entries are fixed.
        return Collections.unmodifiableMap(params);
    }

}
