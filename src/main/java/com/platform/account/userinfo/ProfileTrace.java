/*
 * Builds the analytics map that reports a user-info request on behalf of a calling app. It stores
 * the caller's app id, key and package name together with total and success counts, and adds fixed
 * method_id, log_tag, event_id and TAG values.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ProfileTrace {

    private ProfileTrace() {
    }

    @NonNull
    public static Map<String, String> userInfoRequest(@NonNull String bizAppId, @NonNull String bizAppKey, @NonNull String bizPkgName, @NonNull String totalCount, @NonNull String successCount) {
        Map<String, String> params = new HashMap<>(9);
        params.put("method_id", "user_info_request");
        params.put("log_tag", "100");
        params.put("event_id", "100000");
        params.put("bizAppId", bizAppId);
        params.put("bizAppKey", bizAppKey);
        params.put("bizPkgName", bizPkgName);
        params.put("totalCount", totalCount);
        params.put("successCount", successCount);
        params.put("TAG", "Account_Core_ProfileExecutor");
        return Collections.unmodifiableMap(params);
    }

}
