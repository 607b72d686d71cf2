/*
 * Builds read-only string maps for tracking events in phone-number retrieval and one-tap pre-token
 * login. Each static factory fills a new HashMap with log_tag, event_id and type, adds result_id,
 * error_code, error_msg, operator or loading_time where the event reports an outcome, and wraps it
 * read-only. Request and result events come in pairs, and separate error-typed factories with no
 * caller data record failures. No state is kept between calls.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountTrafficLoginTrace {

    /**
     * Private, so the class is only used through its static members.
     */
    private AccountTrafficLoginTrace() {
    }

    /**
     * Keys for the maps below. operator appears in both result maps, while loading_time appears
     * only in trafficPreTokenResult.
     */
    public static final String LOG_TAG = "log_tag";
    public static final String EVENT_ID = "event_id";
    public static final String RESULT_ID = "result_id";
    public static final String TYPE = "type";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String LOADING_TIME = "loading_time";
    public static final String OPERATOR = "operator";


    /**
     * log_tag value shared with the other trace classes.
     */
    public static final String ACCOUNT_LOGIN_REGISTER = "account_login_register";

    /**
     * 获取手机号结果
     */
    public static final String TRAFFIC_FETCH_PHONE_RESULT = "traffic_fetch_phone_result";

    @NonNull
    public static Map<String, String> trafficFetchPhoneResult(@NonNull String resultId,
                                                              @NonNull String errorCode,
                                                              @NonNull String errorMsg,
                                                              @NonNull String operator) {
        // Seven entries: the three fixed keys plus the four arguments. All values are strings, so
        // numeric codes must be converted before the call.
        Map<String, String> map = new HashMap<>(7);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_FETCH_PHONE_RESULT);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorMsg);
        map.put(OPERATOR, operator);
        return Collections.unmodifiableMap(map);
    }

    public static final String TRAFFIC_FETCH_PHONE_REQUEST = "traffic_fetch_phone_request";

    /**
     * 发起获取手机号请求
     */

    @NonNull
    public static Map<String, String> trafficFetchPhoneRequest() {
        // Request half of the phone-fetch pair. Both halves use type network.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_FETCH_PHONE_REQUEST);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 一键登录预取号结果
     */
    public static final String TRAFFIC_PRE_TOKEN_RESULT = "traffic_pre_token_result";

    @NonNull
    public static Map<String, String> trafficPreTokenResult(@NonNull String resultId,
                                                            @NonNull String errorCode,
                                                            @NonNull String errorMsg,
                                                            @NonNull String loadingTime,
                                                            @NonNull String operator) {
        // Eight entries with type sdk. loadingTime is stored as the caller's string, so the unit
        // and format are set by the caller.
        Map<String, String> map = new HashMap<>(8);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_PRE_TOKEN_RESULT);
        map.put(TYPE, "sdk");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorMsg);
        map.put(LOADING_TIME, loadingTime);
        map.put(OPERATOR, operator);
        return Collections.unmodifiableMap(map);
    }

    public static final String TRAFFIC_PRE_TOKEN_REQUEST = "traffic_pre_token_request";

    /**
     * 一键登录发起请求
     */

    @NonNull
    public static Map<String, String> trafficPreTokenRequest() {
        // Request counterpart of trafficPreTokenResult. Both use type sdk, while the phone-fetch
        // pair uses network.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_PRE_TOKEN_REQUEST);
        map.put(TYPE, "sdk");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 一键请求有缓存，返回缓存结果
     */
    public static final String TRAFFIC_PRE_TOKEN_CACHE = "traffic_pre_return_cache";

    @NonNull
    public static Map<String, String> trafficPreReturnCache() {
        // Typed background, which separates the cached path from the sdk-typed request and result
        // events of the same flow.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_PRE_TOKEN_CACHE);
        map.put(TYPE, "background");
        return Collections.unmodifiableMap(map);
    }


    /**
     * 线程阻塞
     */
    public static final String TRAFFIC_PRE_THREAD_BLOCK = "login_traffic_thread_block";

    @NonNull
    public static Map<String, String> loginTrafficThreadBlock() {
        // This factory and the three below share one shape: log_tag, event_id and type error, with
        // no caller values, so they differ only in event_id.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_PRE_THREAD_BLOCK);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }


    /**
     * 类型为空
     */
    public static final String TRAFFIC_PRE_TYPE_NULL = "login_traffic_type_null";

    @NonNull
    public static Map<String, String> loginTrafficTypeNull() {
        // Error event with only the fixed keys.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_PRE_TYPE_NULL);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }


    /**
     * json类型转换异常
     */
    public static final String TRAFFIC_JSON_TO_CLASS = "login_traffic_json_to_class";

    @NonNull
    public static Map<String, String> loginTrafficJsonToClass() {
        // Error event that takes no exception detail.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_JSON_TO_CLASS);
        map.put(TYPE, "error");

        return Collections.unmodifiableMap(map);
    }

    /**
     * 接口为空
     */
    public static final String TRAFFIC_API_NULL = "login_traffic_api_null";

    @NonNull
    public static Map<String, String> loginTrafficApiNull() {
        // Error event with only the fixed keys.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, TRAFFIC_API_NULL);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }
}
