/*
 * Builds the tracking map for a tab click on the login security page and returns it as an
 * unmodifiable view.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginSecurityPageTrace {

    private LoginSecurityPageTrace() {
    }

    /**
     * security_verify_tab
     *
     * @param content
     * @return
     */
    @NonNull
    public static Map<String, String> securityVerifyTab(@NonNull String content) {
        // Five fixed keys plus the caller's content, six in all; log_tag is put first here, though
        // HashMap keeps no insertion order, so key order never shows in the result.
        Map<String, String> traceMap = new HashMap<>(6);
        traceMap.put("log_tag", "login_security_page");
        traceMap.put("event_id", "security_verify_tab");
        traceMap.put("type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("content", content);
        return Collections.unmodifiableMap(traceMap);
    }
}
