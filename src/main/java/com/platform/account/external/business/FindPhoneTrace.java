/*
 * Builds read-only parameter maps for two find-phone trace events: closing the find-phone switch
 * and getting find-phone info. Each method fixes log_tag, event_id and type, then copies every
 * caller argument under its own key. All values are strings, so callers must format results, codes
 * and times themselves.
 */
package com.platform.account.external.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FindPhoneTrace {
    private FindPhoneTrace() {
    }

    /**
     * Six caller values go under snake_case keys, for example bindResult under bind_result. Unlike
     * the deeplink and feedback events, this map has no method_id.
     */
    @NonNull
    public static Map<String, String> closeFindPhoneSwitch(
            @NonNull String bindResult,
            @NonNull String closeResult,
            @NonNull String errorCode,
            @NonNull String errorMsg,
            @NonNull String costTime,
            @NonNull String version) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "find_phone");
        params.put("event_id", "close_find_phone_switch");
        params.put("type", "view");
        params.put("bind_result", bindResult);
        params.put("close_result", closeResult);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("cost_time", costTime);
        params.put("version", version);
        // Returned read-only, so a put on the result throws UnsupportedOperationException.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Ten caller values plus three fixed keys give thirteen entries; accountNameNull is stored
     * under the all-lowercase key accountname_null.
     */
    @NonNull
    public static Map<String, String> getFindPhoneInfo(
            @NonNull String switchOld,
            @NonNull String ssoidNull,
            @NonNull String accountNameNull,
            @NonNull String switchStatus,
            @NonNull String errorCode,
            @NonNull String errorMsg,
            @NonNull String infoFrom,
            @NonNull String costTime,
            @NonNull String version,
            @NonNull String scene
    ) {
        Map<String, String> params = new HashMap<>(13);
        params.put("log_tag", "find_phone");
        params.put("event_id", "get_find_phone_info");
        params.put("type", "view");
        params.put("switch_old", switchOld);
        params.put("ssoid_null", ssoidNull);
        params.put("accountname_null", accountNameNull);
        params.put("switch_status", switchStatus);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("info_from", infoFrom);
        params.put("cost_time", costTime);
        params.put("version", version);
        params.put("scene", scene);
        return Collections.unmodifiableMap(params);
    }


}
