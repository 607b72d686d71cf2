/*
 * Builds the read-only tracking map for the scan-login page view.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ScanTrace {

    private ScanTrace() {
    }

    /**
     * scan_page
     *
     * @return
     */
    @NonNull
    public static Map<String, String> scanPage() {
        // Four fixed keys and no caller input; there is no page_mode, unlike most page views in
        // these trace classes.
        Map<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "scan_page");
        traceMap.put("log_tag", "scan_login");
        traceMap.put("type", "view");
        traceMap.put("event_result", "empty");
        return Collections.unmodifiableMap(traceMap);
    }
}
