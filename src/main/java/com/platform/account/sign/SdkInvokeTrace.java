/*
 * Builds read-only trace maps for SDK calls under two log_tags. The four-parameter-or-more entry
 * and exit overloads use sdk_auth, while the remaining methods use sdk_old_token. Overload choice
 * depends only on the number of arguments, so passing one String to entry or three to exit
 * switches the log_tag and the key set. Each call fills a fresh HashMap and returns it wrapped
 * unmodifiable, with no shared state.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SdkInvokeTrace {

    private SdkInvokeTrace() {
    }


    /**
     * The two-argument overload is tagged sdk_auth and stores requestBody and sdkVersion verbatim.
     */
    @NonNull
    public static Map<String, String> entry(@NonNull String requestBody,@NonNull String sdkVersion) {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","sdk_auth");
        mImmutableMap.put("event_id","entry");
        mImmutableMap.put("type","background");
        mImmutableMap.put("requestBody",requestBody);
        mImmutableMap.put("sdkVersion",sdkVersion);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The five-argument exit, tagged sdk_auth, takes five Strings in the order responseBody,
     * sdkVersion, resultId, errorCode, errorMsg. The eight entries match the capacity of 8.
     */
    @NonNull
    public static Map<String, String> exit(@NonNull String responseBody, @NonNull String sdkVersion, @NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> mImmutableMap = new HashMap<>(8);
        mImmutableMap.put("log_tag", "sdk_auth");
        mImmutableMap.put("event_id", "exit");
        mImmutableMap.put("type", "background");
        mImmutableMap.put("responseBody", responseBody);
        mImmutableMap.put("sdkVersion", sdkVersion);
        mImmutableMap.put("result_id", resultId);
        mImmutableMap.put("error_code", errorCode);
        mImmutableMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * A view event under sdk_old_token. The status string is stored unchanged.
     */
    @NonNull
    public static Map<String, String> pageLife(@NonNull String status) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","sdk_old_token");
        mImmutableMap.put("event_id","page_life");
        mImmutableMap.put("type","view");
        mImmutableMap.put("status",status);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Records a single step string as a background event under sdk_old_token.
     */
    @NonNull
    public static Map<String, String> process(@NonNull String step) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","sdk_old_token");
        mImmutableMap.put("event_id","process");
        mImmutableMap.put("type","background");
        mImmutableMap.put("step",step);
        return Collections.unmodifiableMap(mImmutableMap);
    }


    /**
     * The one-argument overload is tagged sdk_old_token and uses the key requestType instead of
     * requestBody and sdkVersion.
     */
    @NonNull
    public static Map<String, String> entry(@NonNull String requestType) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","sdk_old_token");
        mImmutableMap.put("event_id","entry");
        mImmutableMap.put("type","background");
        mImmutableMap.put("requestType",requestType);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The three-argument exit, tagged sdk_old_token, stores callback_type, error_code and
     * error_msg but no result_id or sdkVersion.
     */
    @NonNull
    public static Map<String, String> exit(@NonNull String callback_type, @NonNull String error_code, @NonNull String error_msg) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","sdk_old_token");
        mImmutableMap.put("event_id","exit");
        mImmutableMap.put("type","background");
        mImmutableMap.put("callback_type",callback_type);
        mImmutableMap.put("error_code",error_code);
        mImmutableMap.put("error_msg",error_msg);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}
