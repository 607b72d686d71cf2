/*
 * Builds read-only string maps for the two tracking events of an SMS up-verify code request and
 * its response. Each call fills a new HashMap and wraps it read-only, without keeping any state.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountUpVerifyLoginTrace {

    /**
     * Private, so the class is only used through its static members.
     */
    private AccountUpVerifyLoginTrace() {
    }


    public static final String LOG_TAG = "log_tag";
    public static final String EVENT_ID = "event_id";
    public static final String RESULT_ID = "result_id";
    public static final String TYPE = "type";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";

    /**
     * Used as the log_tag value. It is the same account_login_register string that the other trace
     * classes use.
     */
    public static final String TAG = "account_login_register";

    /**
     * smsup验证获取验证码结果
     */

    public static final String SMS_UPTOKEN_RESPONSE = "smsup_randcode_response";

    @NonNull
    public static Map<String, String> smsupRandcodeResponse(@NonNull String resultId,
                                                            @NonNull String errorCode,
                                                            @NonNull String errorCodeMsg) {
        // The response adds result_id, error_code and error_msg to the three keys of
        // smsupRandcodeRequest. Both events use type network.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, TAG);
        map.put(EVENT_ID, SMS_UPTOKEN_RESPONSE);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String SMS_UPTOKEN_REQUEST = "smsup_randcode_request";

    /**
     * smsup 开始验证获取验证码请求
     */

    @NonNull
    public static Map<String, String> smsupRandcodeRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, TAG);
        map.put(EVENT_ID, SMS_UPTOKEN_REQUEST);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }
}
