/*
 * Builds the read-only tracking map for the account page view, tagged my.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyTrace {

    private MyTrace() {
    }

    /**
     * account_page
     *
     * @return
     */
    @NonNull
    public static Map<String, String> accountPage() {
        // Four fixed keys and no caller input; login_status is always the string true, so each
        // call returns an equal map.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "account_page");
        traceMap.put("login_status", "true");
        traceMap.put("type", "view");
        traceMap.put("log_tag", "my");
        return Collections.unmodifiableMap(traceMap);
    }
}
