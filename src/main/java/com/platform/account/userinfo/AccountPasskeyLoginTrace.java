/*
 * Builds tracking-event maps for the passkey login flow. Every static method fills a new HashMap
 * with the shared log_tag "account_login_register", its own event_id and a type of error, network,
 * view, web, click or background. Some methods also add caller strings under result_id, error_code
 * or error_msg, and each returns the map wrapped read-only. No state is shared between calls and
 * no call order is enforced here. Each call yields an independent map, so one event's data cannot
 * leak into another.
 */
package com.platform.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * passkey登录流程埋点信息
 */
public class AccountPasskeyLoginTrace {

    /**
     * Private constructor blocks instantiation; every member is a static factory.
     */
    private AccountPasskeyLoginTrace(){
    }

    /**
     * 请求fido2接口出错
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> loginPkAuthFido2request() {
        // Capacity 3 matches the three fixed entries; it is only an initial size, and the map
        // would still grow if more keys were added.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "login_pk_auth_fido2request");
        stringMap.put("type", "error");
        // The unmodifiable view makes put or remove on the returned map throw
        // UnsupportedOperationException, and since stringMap never escapes, the contents are fixed
        // from here on.
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 二维码解析未实现
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> loginPkQrParseImplNull() {
        // Same error-type shape as the other no-argument error events; only event_id tells them
        // apart, so event_id values must stay distinct across methods.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "login_pk_qr_parse_impl_null");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey auth接口信息失败
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkAuthInfoRequest() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_auth_info_request");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey auth接口信息结果
     *
     * @param errorMsg  errorMsg
     * @param errorCode errorCode
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkAuthInfoResponse(@NonNull String errorMsg,@NonNull String errorCode) {
        // Arguments arrive as errorMsg then errorCode, the reverse of the resultId, errorCode,
        // errorMsg order of the three-argument methods, so callers must check positions; a swapped
        // call would store the message under error_code.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_auth_info_response");
        // This result event is typed network, like the request events it pairs with, while
        // failures recorded before any request are typed error.
        stringMap.put("type", "network");
        stringMap.put("error_msg", errorMsg);
        stringMap.put("error_code", errorCode);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey auth接口
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkAuthRequest() {
        // Request marker with no payload; its outcome is recorded by pkAuthResponse, which adds
        // result_id, error_code and error_msg.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_auth_request");
        stringMap.put("type", "network");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey auth接口结果
     *
     * @param resultId  resultId
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkAuthResponse(@NonNull String resultId, @NonNull String errorCode,
            @NonNull String errorMsg) {
        // Six slots: three constants plus the three caller values. HashMap allows null values, so
        // a null passed despite @NonNull would be stored as a null entry rather than rejected.
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_auth_response");
        stringMap.put("type", "network");
        stringMap.put("result_id", resultId);
        stringMap.put("error_code", errorCode);
        stringMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 回调的时候，而dialog没有attach
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkFragmentNotAttach() {
        // Like the other error events, this carries no caller data, so the event_id alone says
        // which failure happened.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_fragment_not_attach");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 实现passkey的认证组件异常
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkImplAuthExp() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_impl_auth_exp");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 二维码解析出现异常
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkImplQrParseExp() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_impl_qr_parse_exp");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 实现passkey的注册组件异常
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkImplSafeRegisterExp() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_impl_safe_register_exp");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求动态二维码登录
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkLaunchQrRequest() {
        // Typed view, unlike the error and network events around it.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_launch_qr_request");
        stringMap.put("type", "view");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 调用验证流程
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkLaunchVerify() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_launch_verify");
        // pkLaunchVerify and pkVerifyResult both use type web, so the start of verification and
        // its result share one type.
        stringMap.put("type", "web");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 没有实现passkey iprovider接口，调用passkey的解析二维码、注册组件、认证组件
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkPresenterIproviderNull() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_presenter_iprovider_null");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * passkey验证结果
     *
     * @param resultId  resultId
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkQrAuthResult(@NonNull String resultId, @NonNull String errorCode,
            @NonNull String errorMsg) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_qr_auth_result");
        // The QR auth result is typed background rather than network, so it is kept apart from the
        // server response events even though it carries the same three result keys.
        stringMap.put("type", "background");
        stringMap.put("result_id", resultId);
        stringMap.put("error_code", errorCode);
        stringMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 不支持解析二维码
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkQrParseNotSupport() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_qr_parse_not_support");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey查询接口
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkQueryPasskeyRequest() {
        // Request half of the query pair; pkQueryPkResponse records its outcome.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_query_passkey_request");
        stringMap.put("type", "network");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey查询接口结果
     *
     * @param resultId  resultId
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkQueryPkResponse(@NonNull String resultId, @NonNull String errorCode,
            @NonNull String errorMsg) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_query_pk_response");
        stringMap.put("type", "network");
        stringMap.put("result_id", resultId);
        stringMap.put("error_code", errorCode);
        stringMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 没有实现passkey注册组件
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterImplNull() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_safe_register_impl_null");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey的登录信息和认证信息
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoRequest() {
        // Opens the register-info exchange; pkSafeRegisterInfoResult records the outcome with the
        // same three result keys.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_safe_register_info_request");
        stringMap.put("type", "network");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 请求passkey的登录信息和认证信息结果
     *
     * @param resultId  resultId
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterInfoResult(@NonNull String resultId, @NonNull String errorCode,
            @NonNull String errorMsg) {
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_safe_register_info_result");
        stringMap.put("type", "network");
        stringMap.put("result_id", resultId);
        stringMap.put("error_code", errorCode);
        stringMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 不支持passkey注册
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkSafeRegisterNotSupport() {
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_safe_register_not_support");
        stringMap.put("type", "error");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 进入二维码passkey验证提示框
     *
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkVerifyDialog() {
        // Dialog view event; pkVerifyDialogClick logs the later click on it and adds a result_id.
        Map<String, String> stringMap = new HashMap<>(3);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_verify_dialog");
        stringMap.put("type", "view");
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 二维码passkey提示框点击事件
     *
     * @param resultId resultId
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkVerifyDialogClick(@NonNull String resultId) {
        // Four entries: the three constants plus result_id, with type click.
        Map<String, String> stringMap = new HashMap<>(4);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_verify_dialog_click");
        stringMap.put("type", "click");
        stringMap.put("result_id", resultId);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * passkey登录验证结果
     *
     * @param resultId resultId
     * @param errorMsg errorMsg
     * @return 拼接好的sdk二级标签埋点数据
     */
    @NonNull
    public static Map<String, String> pkVerifyResult(@NonNull String resultId, @NonNull String errorMsg) {
        // Carries result_id and error_msg but no error_code, giving five entries.
        Map<String, String> stringMap = new HashMap<>(5);
        stringMap.put("log_tag", "account_login_register");
        stringMap.put("event_id", "pk_verify_result");
        stringMap.put("type", "web");
        stringMap.put("result_id", resultId);
        stringMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(stringMap);
    }
}
