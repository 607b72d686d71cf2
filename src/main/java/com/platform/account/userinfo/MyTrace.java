/*
 * Builds the fixed view-event map for the account page, with login_status set to the string "true"
 * and log_tag "my". The method takes no arguments, so every call returns an equal, read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyTrace {

    private MyTrace() {
    }

    @NonNull
    public static Map<String, String> accountPage() {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "account_page");
        params.put("login_status", "true");
        params.put("type", "view");
        params.put("log_tag", "my");
        return Collections.unmodifiableMap(params);
    }

}
