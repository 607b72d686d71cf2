/*
 * Assembles the payload for a token upload trace event: five fixed fields for method, tag, event,
 * version and channel, plus six caller-supplied token values, returned as a read-only map.
 */
package com.platform.account.support;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TokenTrace {

    private TokenTrace() {
    }

    @NonNull
    public static Map<String, String> tokenUpload(@NonNull String loginToken,@NonNull String hasLoginToken,@NonNull String primaryToken,@NonNull String idToken,@NonNull String accessToken,@NonNull String refreshToken) {
        // Capacity 11 matches the eleven entries put below; every value must be a non-null string,
        // so hasLoginToken arrives already as text.
        Map<String, String> map = new HashMap<>(11);
        map.put("method_id", "token_upload");
        map.put("log_tag", "101");
        map.put("event_id", "101308");
        map.put("version", "2.0");
        map.put("channel", "dcs_channel");
        map.put("loginToken", loginToken);
        map.put("hasLoginToken", hasLoginToken);
        map.put("primaryToken", primaryToken);
        map.put("idToken", idToken);
        map.put("accessToken", accessToken);
        map.put("refreshToken", refreshToken);
        return Collections.unmodifiableMap(map);
    }
}
