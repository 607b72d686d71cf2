/*
 * Builds read-only string maps, one per passkey event in the login and register flow: query,
 * safe-register, authentication, QR scanning and verify-dialog steps. Each static factory fills a
 * new HashMap with log_tag, event_id and type, and adds caller-supplied result_id, error_code or
 * error_msg where that event reports an outcome. Every factory emits a distinct event_id, and
 * request events are paired with matching result events. Nothing is cached, so each call returns a
 * fresh map.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of key names, event ids and factory methods. type takes one of network,
 * background, error, web, click or view, depending on the event.
 */
public class AccountPasskeyLoginTrace {

    /**
     * Private, so the class is only used through its static members.
     */
    private AccountPasskeyLoginTrace() {
    }

    /**
     * Map keys shared by every factory below. Each map carries log_tag, event_id and type, and
     * outcome events add some of result_id, error_code and error_msg.
     */
    public static final String LOG_TAG = "log_tag";
    public static final String EVENT_ID = "event_id";
    public static final String RESULT_ID = "result_id";
    public static final String TYPE = "type";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";

    /**
     * log_tag value in every map built here. It is the same string used by the token-invalid,
     * traffic and up-verify trace classes, so all of their events group under one tag.
     */
    public static final String ACCOUNT_LOGIN_REGISTER = "account_login_register";
    public static final String QUERY_PK_RESPONSE = "pk_query_pk_response";

    /**
     * 查询passkey请求结果
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkQueryPkResponse(@NonNull String resultId,
                                                        @NonNull String errorCode,
                                                        @NonNull String errorCodeMsg) {
        // Six entries, so the hint 6 (table 8, threshold 6) holds them without a resize. The three
        // arguments are stored as given, and @NonNull is only an annotation, so a null would be
        // stored rather than rejected.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, QUERY_PK_RESPONSE);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String QUERY_PK_REQUEST = "pk_query_passkey_request";

    /**
     * 发起查询passkey请求
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkQueryPasskeyRequest() {
        // Request half of the query pair. It has no detail fields, so the caller passes nothing
        // and pkQueryPkResponse later records the outcome.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, QUERY_PK_REQUEST);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }

    public static final String SAFE_REGISTER_PK_NOT_SUPPORT_KEY = "pk_safe_register_not_support";

    /**
     * 不支持安全注册
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterNotSupport() {
        // Typed background rather than error, so this case is reported apart from the error events
        // below.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SAFE_REGISTER_PK_NOT_SUPPORT_KEY);
        map.put(TYPE, "background");
        return Collections.unmodifiableMap(map);
    }

    public static final String PRESENTER_PROVIDER_NULL_KEY = "pk_presenter_iprovider_null";

    /**
     * IProvider为空
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkPresenterIproviderNull() {
        // One of the error-typed events with no caller data. They are told apart by event_id
        // alone.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PRESENTER_PROVIDER_NULL_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String SAFE_REGISTER_PK_INFO_RESULT_KEY = "pk_safe_register_info_result";

    /**
     * 安全注册信息请求结果
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoResult(@NonNull String resultId,
                                                               @NonNull String errorCode,
                                                               @NonNull String errorCodeMsg) {
        // Same six-key layout as pkQueryPkResponse, and arguments arrive in the same resultId,
        // errorCode, errorCodeMsg order.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SAFE_REGISTER_PK_INFO_RESULT_KEY);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String SAFE_REGISTER_PK_INFO_REQUEST_KEY = "pk_safe_register_info_request";

    /**
     * 发起安全注册信息请求
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoRequest() {
        // Request counterpart of pkSafeRegisterInfoResult. Both use type network.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SAFE_REGISTER_PK_INFO_REQUEST_KEY);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }

    public static final String SAFE_REGISTER_NULL_KEY = "pk_safe_register_impl_null";

    /**
     * 安全注册实现为空
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterImplNull() {
        // Error event with only the three fixed keys.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SAFE_REGISTER_NULL_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String SAFE_REGISTER_EXCEPTION_KEY = "pk_impl_safe_register_exp";

    /**
     * 安全注册有异常
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkImplSafeRegisterExp() {
        // Like pkSafeRegisterImplNull, it takes no exception detail, so nothing about the
        // exception reaches the map.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SAFE_REGISTER_EXCEPTION_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * pk认证 验证结果
     */
    public static final String PK_VERIFY_RESULT_KEY = "pk_verify_result";

    /**
     * 安全认证
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkVerifyResult(@NonNull String resultId, @NonNull String errorCodeMsg) {
        // Five entries: result_id and error_msg but no error_code, with type web instead of
        // network.
        Map<String, String> map = new HashMap<>(5);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_VERIFY_RESULT_KEY);
        map.put(TYPE, "web");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_AUTH_INFO_REQUEST_KEY = "pk_auth_info_request";

    /**
     * 发起认证信息请求
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkAuthInfoRequest() {
        // Request half of the auth-info pair. The result is recorded by pkAuthInfoResponse.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_AUTH_INFO_REQUEST_KEY);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_AUTH_INFO_RESPONSE_KEY = "pk_auth_info_response";

    /**
     * 认证信息请求结果
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkAuthInfoResponse(@NonNull String errorCodeMsg, @NonNull String errorCode) {
        // The message comes before the code here, the reverse of pkAuthResponse, so swapped
        // arguments would put each value under the other key. There is no result_id.
        Map<String, String> map = new HashMap<>(5);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_AUTH_INFO_RESPONSE_KEY);
        map.put(TYPE, "network");
        map.put(ERROR_MSG, errorCodeMsg);
        map.put(ERROR_CODE, errorCode);
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_AUTH_RESPONSE_KEY = "pk_auth_response";

    /**
     * passkey认证请求结果
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> pkAuthResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorCodeMsg) {
        // Full outcome layout: result_id, error_code and error_msg under type network.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_AUTH_RESPONSE_KEY);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String EVENT_NO_ATTACHED_FRAGMENT_KEY = "pk_fragment_not_attach";

    /**
     * fragment没有attach
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkFragmentNotAttach() {
        // Error event with no caller data.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, EVENT_NO_ATTACHED_FRAGMENT_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_AUTH_REQUEST_KEY = "pk_auth_request";

    /**
     * 发起passkey认证请求
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkAuthRequest() {
        // Request half of the passkey auth pair, matched by pkAuthResponse.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_AUTH_REQUEST_KEY);
        map.put(TYPE, "network");
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_AUTH_FINAL_RESULT_KEY = "pk_auth_final_result";

    /**
     * passkey认证最终结果
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkAuthFinalResult(@NonNull String resultId, @NonNull String errorCodeMsg) {
        // Like pkVerifyResult it carries result_id and error_msg without error_code, but its type
        // is network.
        Map<String, String> map = new HashMap<>(5);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_AUTH_FINAL_RESULT_KEY);
        map.put(TYPE, "network");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_VERIFY_EXCEPTION_KEY = "pk_impl_auth_exp";

    /**
     * 认证有异常
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkImplAuthExp() {
        // Error event that takes no exception detail.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_VERIFY_EXCEPTION_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String LOGIN_PK_AUTH_FIDO2_REQUEST_KEY = "login_pk_auth_fido2request";

    /**
     * 登录时fido2认证请求出错
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> loginPkAuthFido2request() {
        // Error event whose event_id starts with login_ rather than pk_. It still shares the
        // common log_tag.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, LOGIN_PK_AUTH_FIDO2_REQUEST_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_EXCEPTION_KEY = "pk_impl_qr_parse_exp";

    /**
     * 扫码解析异常
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkImplQrParseExp() {
        // Error event with only the fixed keys.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_EXCEPTION_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String LOGIN_PK_QR_PARSE_IMPL_NULL_KEY = "login_pk_qr_parse_impl_null";

    /**
     * 登录时扫码解析实现为空
     *
     * @return map
     */
    @NonNull
    public static Map<String, String> loginPkQrParseImplNull() {
        // Error event whose event_id starts with login_, like loginPkAuthFido2request.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, LOGIN_PK_QR_PARSE_IMPL_NULL_KEY);
        map.put(TYPE, "error");
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_NULL_KEY = "pk_qr_auth_result";

    /**
     * 扫码认证结果
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkQrAuthResult(@NonNull String resultId,
                                                     @NonNull String errorCode,
                                                     @NonNull String errorCodeMsg) {
        // The only outcome event here typed background. It records result_id, error_code and
        // error_msg.
        Map<String, String> map = new HashMap<>(6);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_NULL_KEY);
        map.put(TYPE, "background");
        map.put(RESULT_ID, resultId);
        map.put(ERROR_CODE, errorCode);
        map.put(ERROR_MSG, errorCodeMsg);
        return Collections.unmodifiableMap(map);
    }

    public static final String PK_FINGER_SCAN_QR_NULL_KEY = "pk_qr_parse_not_support";

    /**
     * 不支持扫码解析
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkQrParseNotSupport() {
        // Background event without detail fields, reported apart from the QR error events.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, PK_FINGER_SCAN_QR_NULL_KEY);
        map.put(TYPE, "background");
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_VERIFY_DIALOG_CLICK_KEY = "pk_verify_dialog_click";

    /**
     * 用户在验证弹窗点击
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkVerifyDialogClick(@NonNull String resultId) {
        // Four entries. The caller's resultId is the only variable value under the click type.
        Map<String, String> map = new HashMap<>(4);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_VERIFY_DIALOG_CLICK_KEY);
        map.put(TYPE, "click");
        map.put(RESULT_ID, resultId);
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_VERIFY_DIALOG_KEY = "pk_verify_dialog";

    /**
     * 弹出验证弹窗
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkVerifyDialog() {
        // View event for showing the dialog. pkVerifyDialogClick records the user's choice with a
        // separate event_id.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_VERIFY_DIALOG_KEY);
        map.put(TYPE, "view");
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_SHOW_PATTERN_KEY = "pk_launch_qr_request";

    /**
     * 发起扫码请求
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkLaunchQrRequest() {
        // Typed view, not network, although it reports a request.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_SHOW_PATTERN_KEY);
        map.put(TYPE, "view");
        return Collections.unmodifiableMap(map);
    }

    public static final String SET_PASSKEY_QR_SHOW_DIALOG_KEY = "pk_launch_verify";

    /**
     * 启动网页验证
     *
     * @return map
     */

    @NonNull
    public static Map<String, String> pkLaunchVerify() {
        // Typed web, the same type as pkVerifyResult.
        Map<String, String> map = new HashMap<>(3);
        map.put(LOG_TAG, ACCOUNT_LOGIN_REGISTER);
        map.put(EVENT_ID, SET_PASSKEY_QR_SHOW_DIALOG_KEY);
        map.put(TYPE, "web");
        return Collections.unmodifiableMap(map);
    }
}
