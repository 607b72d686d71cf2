/*
 * Builds one fixed, input-free unmodifiable map for the quit_account event under log_tag
 * self_page, so every call yields equal content.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelfPageTrace {

    private SelfPageTrace() {
    }

    /**
     * 账号页退出账号
     */
    @NonNull
    public static Map<String, String> quitAccount() {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "quit_account");
        map.put("from_page", "account_page");
        map.put("type", "page");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

}
