/*
 * Builds the fixed view-event map for the scan login page, with log_tag "scan_login" and
 * event_result "empty". Every call returns an equal, read-only map.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ScanTrace {

    private ScanTrace() {
    }

    @NonNull
    public static Map<String, String> scanPage() {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "scan_page");
        params.put("log_tag", "scan_login");
        params.put("type", "view");
        params.put("event_result", "empty");
        return Collections.unmodifiableMap(params);
    }

}
