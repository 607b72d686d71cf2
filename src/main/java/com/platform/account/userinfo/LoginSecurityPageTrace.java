/*
 * Builds the one analytics map for a tab click on the login security page. The map carries log_tag
 * "login_security_page", page_mode "native_page" and the caller's content, and is returned
 * read-only.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginSecurityPageTrace {

    private LoginSecurityPageTrace() {
    }

    @NonNull
    public static Map<String, String> securityVerifyTab(@NonNull String content) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "login_security_page");
        params.put("event_id", "security_verify_tab");
        params.put("type", "click");
        params.put("event_result", "page");
        params.put("page_mode", "native_page");
        params.put("content", content);
        return Collections.unmodifiableMap(params);
    }

}
