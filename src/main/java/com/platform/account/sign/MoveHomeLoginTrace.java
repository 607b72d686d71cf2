/*
 * Builds a single read-only trace map, tagged account_login_register, that records where a login
 * token came from.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MoveHomeLoginTrace {

    private MoveHomeLoginTrace() {
    }


    /**
     * token_from is stored unchanged. Each call returns a new unmodifiable map of four entries.
     */
    @NonNull
    public static Map<String, String> loginTokenFrom(@NonNull String token_from) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","login_token_from");
        mImmutableMap.put("type","background");
        mImmutableMap.put("token_from",token_from);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}
