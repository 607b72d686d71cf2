/*
 * Builds read-only trace maps for the entry and exit of an SDK OAuth request, both tagged
 * sdk_oauth. Each call returns a new unmodifiable map. The error keys are err_code and err_msg,
 * not the error_code and error_msg used by the other trace classes in this package.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SdkOauthTrace {

    private SdkOauthTrace() {
    }


    /**
     * Stores biz_appid, scope and sdkVersion verbatim. These three Strings must be passed in that
     * order because the compiler cannot catch swapped arguments.
     */
    @NonNull
    public static Map<String, String> entry(@NonNull String biz_appid,@NonNull String scope,@NonNull String sdkVersion) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","sdk_oauth");
        mImmutableMap.put("event_id","entry");
        mImmutableMap.put("type","background");
        mImmutableMap.put("biz_appid",biz_appid);
        mImmutableMap.put("scope",scope);
        mImmutableMap.put("sdkVersion",sdkVersion);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Records result_id with err_code and err_msg. The six puts match the capacity of 6.
     */
    @NonNull
    public static Map<String, String> exit(@NonNull String result_id,@NonNull  String err_code, @NonNull String err_msg) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","sdk_oauth");
        mImmutableMap.put("event_id","exit");
        mImmutableMap.put("type","background");
        mImmutableMap.put("result_id",result_id);
        mImmutableMap.put("err_code",err_code);
        mImmutableMap.put("err_msg",err_msg);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}
