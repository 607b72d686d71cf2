/*
 * Builds the key-value field maps for trace events in the login guidance and biometric flows:
 * biometric guide and binding, biometric prompt and crypto steps, passkey registration, quick
 * registration, cloud guide and overseas op authorization. Every factory creates a fresh HashMap
 * and fills in log_tag, event_id and type. It then adds any caller-supplied strings under fixed
 * keys and wraps the map with Collections.unmodifiableMap, so the caller cannot change the
 * returned fields. The class keeps no state and only exposes static factories, so the methods can
 * be called in any order and from any thread without affecting one another.
 */
package com.platform.account.passkey;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录引导埋点，每个方法返回一个不可修改的trace字段集合
 */

public class AccountGuidanceTrace {
    /**
     * The private constructor keeps the class from being instantiated from outside, so callers
     * reach it only through the static factories.
     */
    private AccountGuidanceTrace() {
    }

    /**
     * Takes no arguments, so each call returns a separate map with equal content: log_tag
     * account_login_guide, event_id bio_guide_start, type background.
     */
    @NonNull
    public static Map<String, String> bioGuideStart() {
        // The HashMap capacity matches the number of entries put below. The same pattern repeats
        // in every factory here: 3 for the fixed events, 4 when one caller field is added, 6 for
        // three result fields, and 7 in bioCheckRemoteEnd.
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_guide_start");
        map.put("type", "background");
        // The unmodifiable view makes put, remove or clear on the result throw
        // UnsupportedOperationException. The backing map is local to this call, so nothing else
        // holds a reference that could change it later.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Error event for the biometric guide that stores errorMsg unchanged under error_msg. HashMap
     * accepts null values, so a null passed despite the annotation is stored rather than rejected.
     */
    @NonNull
    public static Map<String, String> bioGuideError(@NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_guide_error");
        map.put("type", "error");
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * isShowing is a String rather than a boolean, so its text form is chosen by the caller. It is
     * stored under the camel case key isShowing, unlike the snake case result keys used elsewhere.
     */
    @NonNull
    public static Map<String, String> bioBindValidatePage(@NonNull String isShowing) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_bind_validate_page");
        map.put("type", "view");
        map.put("isShowing", isShowing);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes its parameters in the order resultId, errorMsg, errorCode. The passkey, cloud config
     * and overseas result factories take resultId, errorCode, errorMsg instead, and all of these
     * are plain Strings, so arguments can be swapped without any compile error when calls are
     * copied between them.
     */
    @NonNull
    public static Map<String, String> bioBindValidateResult(@NonNull String resultId, @NonNull String errorMsg, @NonNull String errorCode) {
        // Six entries: the three common fields plus result_id, error_msg and error_code.
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_bind_validate_result");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries no payload. The matching end event, bioBindRemoteEnd, shares its network type and
     * adds the three result fields in the same order as bioBindValidateResult.
     */
    @NonNull
    public static Map<String, String> bioBindRemoteStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_bind_remote_start");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioBindRemoteEnd(@NonNull String resultId, @NonNull String errorMsg, @NonNull String errorCode) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_bind_remote_end");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * bioEncryptKey and bioEncryptParam return maps that differ only in event_id; both use type
     * sdk and the account_login_guide tag.
     */
    @NonNull
    public static Map<String, String> bioEncryptKey() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_encrypt_key");
        map.put("type", "sdk");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioEncryptParam() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_encrypt_param");
        map.put("type", "sdk");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The log_tag switches here to account_biometric, so a filter on account_login_guide alone
     * does not include the prompt and crypto events.
     */
    @NonNull
    public static Map<String, String> bioPromptValidStart(@NonNull String requestBody) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_prompt_valid_start");
        map.put("type", "background");
        // The request body passed by the caller is stored unchanged, with no truncation applied
        // here.
        map.put("requestBody", requestBody);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioPromptValidEnd(@NonNull String responseBody) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_prompt_valid_end");
        map.put("type", "background");
        map.put("responseBody", responseBody);
        return Collections.unmodifiableMap(map);
    }

    /**
     * No error detail is attached; only the event identity and type error are recorded.
     */
    @NonNull
    public static Map<String, String> bioPromptValidError() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_prompt_valid_error");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioPromptAuth() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_prompt_auth");
        map.put("type", "sdk");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioCryptoRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_crypto_request");
        map.put("type", "sdk");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares event naming with bioCryptoRequest and, like it, uses the account_biometric tag with
     * type sdk.
     */
    @NonNull
    public static Map<String, String> bioCryptoResponse(@NonNull String resultId, @NonNull String errorMsg, @NonNull String errorDetails) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_crypto_response");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        // The errorDetails argument is written under the key error_code, so the map carries the
        // same result keys as the other result events even though the parameter name differs.
        map.put("error_code", errorDetails);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Uses the same parameter order and keys as bioBindValidateResult, but under the
     * account_biometric tag.
     */
    @NonNull
    public static Map<String, String> bioAuthCallback(@NonNull String resultId, @NonNull String errorMsg, @NonNull String errorCode) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_auth_callback");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * ssoid is stored under the key ssoid. bioCheckRemoteStart and bioUpdateBindTimeError record
     * it under the same key.
     */
    @NonNull
    public static Map<String, String> bioCheckChangeStart(@NonNull String ssoid) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_check_change_start");
        map.put("type", "sdk");
        map.put("ssoid", ssoid);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The response body goes under responseBody, the same key that bioPromptValidEnd and
     * bioCheckRemoteEnd use.
     */
    @NonNull
    public static Map<String, String> bioCheckChangeEnd(@NonNull String responseBody) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_check_change_end");
        map.put("type", "sdk");
        map.put("responseBody", responseBody);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioCheckRemoteStart(@NonNull String ssoid) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_check_remote_start");
        map.put("type", "network");
        map.put("ssoid", ssoid);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only factory with seven entries: the three common fields, the three result fields, and
     * the response under responseBody. The parameter order is resultId, errorMsg, errorCode,
     * response.
     */
    @NonNull
    public static Map<String, String> bioCheckRemoteEnd(@NonNull String resultId, @NonNull String errorMsg, @NonNull String errorCode, @NonNull String response) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_check_remote_end");
        map.put("type", "sdk");
        map.put("result_id", resultId);
        map.put("error_msg", errorMsg);
        map.put("error_code", errorCode);
        map.put("responseBody", response);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> bioCheckRemoteError(@NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_check_remote_error");
        map.put("type", "error");
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * scene is caller-chosen text stored unchanged under scene; type view marks it as a display
     * event.
     */
    @NonNull
    public static Map<String, String> bioTipDialog(@NonNull String scene) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_tip_dialog");
        map.put("type", "view");
        map.put("scene", scene);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only factory that uses type click; the button text goes under btn_text.
     */
    @NonNull
    public static Map<String, String> bioTipDialogClick(@NonNull String btnText) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_tip_dialog_click");
        map.put("type", "click");
        map.put("btn_text", btnText);
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed error event with no message field, only event_id and type error.
     */
    @NonNull
    public static Map<String, String> bioEncryptKeyError() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_encrypt_key_error");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed error event with no extra fields, filed under the account_biometric tag.
     */
    @NonNull
    public static Map<String, String> bioEncryptParamError() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_biometric");
        map.put("event_id", "bio_encrypt_param_error");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Type database appears only here and in removeAllBioRecord. The caller's body is stored under
     * requestBody.
     */
    @NonNull
    public static Map<String, String> bioUpdateBindTime(@NonNull String requestBody) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_update_bind_time");
        map.put("type", "database");
        map.put("requestBody", requestBody);
        return Collections.unmodifiableMap(map);
    }

    /**
     * A failure event keyed by ssoid rather than by an error message, with type error.
     */
    @NonNull
    public static Map<String, String> bioUpdateBindTimeError(@NonNull String ssoid) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "bio_update_bind_time_error");
        map.put("type", "error");
        map.put("ssoid", ssoid);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same shape as bioUpdateBindTime, differing only in event_id: type database plus the caller's
     * requestBody.
     */
    @NonNull
    public static Map<String, String> removeAllBioRecord(@NonNull String requestBody) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "remove_all_bio_record");
        map.put("type", "database");
        map.put("requestBody", requestBody);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every passkey registration event from here on has an event_id starting with pk_register and
     * uses the account_login_guide tag.
     */
    @NonNull
    public static Map<String, String> pkRegisterStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_start");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed background event with no extra fields, the same shape as pkRegisterStart.
     */
    @NonNull
    public static Map<String, String> pkRegisterPad() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_pad");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * pkRegisterNotSupport, pkRegisterImplExp and pkRegisterIproviderNull each return a fixed
     * error map that differs only in event_id.
     */
    @NonNull
    public static Map<String, String> pkRegisterNotSupport() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_not_support");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterImplExp() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_impl_exp");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterIproviderNull() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_iprovider_null");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterSdkRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_sdk_request");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Arguments map to result_id, error_code and error_msg in that order, with type network.
     */
    @NonNull
    public static Map<String, String> pkRegisterSdkResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_sdk_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_request");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * pkRegisterResponse and pkRegisterInfoResponse return maps of the same shape as
     * pkRegisterSdkResponse, differing only in event_id.
     */
    @NonNull
    public static Map<String, String> pkRegisterResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterInfoRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_info_request");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> pkRegisterInfoResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_info_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed event with type error and no extra fields.
     */
    @NonNull
    public static Map<String, String> pkRegisterFido2request() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "pk_register_fido2request");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both quick register events carry type error and no extra fields.
     */
    @NonNull
    public static Map<String, String> quickRegisterStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "quick_register_start");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> quickRegisterMessengerSendExp() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "quick_register_messenger_send_exp");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * commonStart and commonPullMsgboxExp are fixed events with type background and type error
     * respectively.
     */
    @NonNull
    public static Map<String, String> commonStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "common_start");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> commonPullMsgboxExp() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "common_pull_msgbox_exp");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * isOverseaOp is stored under is_oversea_op, the same key used by overseasOpNotNeedAuth and
     * overseasOpIproviderExp, so this flag appears under one key across all three events.
     */
    @NonNull
    public static Map<String, String> commonOverseaopSetAccountExp(@NonNull String isOverseaOp) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "common_overseaop_set_account_exp");
        map.put("type", "error");
        map.put("is_oversea_op", isOverseaOp);
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed network event; the outcome fields are carried by cloudConfigResponse.
     */
    @NonNull
    public static Map<String, String> cloudConfigRequest() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_config_request");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes result fields in the same order as the passkey responses: resultId, errorCode,
     * errorMsg.
     */
    @NonNull
    public static Map<String, String> cloudConfigResponse(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_config_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cloudStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_start");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The three caller strings go under the camel case keys pkgName, isOversea and isOverTime,
     * giving six entries with the common fields. For example, the arguments ("p", "true", "false")
     * yield pkgName p, isOversea true and isOverTime false, alongside event_id cloud_do_not_need
     * and type background.
     */
    @NonNull
    public static Map<String, String> cloudDoNotNeed(@NonNull String pkgName, @NonNull String isOversea, @NonNull String isOverTime) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_do_not_need");
        map.put("type", "background");
        map.put("pkgName", pkgName);
        map.put("isOversea", isOversea);
        map.put("isOverTime", isOverTime);
        return Collections.unmodifiableMap(map);
    }

    /**
     * cloudNotSupport, cloudJsonToClassFail and cloudGuideLaunchExp are fixed error events that
     * differ only in event_id.
     */
    @NonNull
    public static Map<String, String> cloudNotSupport() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_not_support");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cloudJsonToClassFail() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_json_to_class_fail");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cloudGuideLaunchExp() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_guide_launch_exp");
        map.put("type", "error");
        return Collections.unmodifiableMap(map);
    }

    /**
     * resultCode is a String, so the caller must convert a numeric code to text before passing it;
     * it is stored under resultCode.
     */
    @NonNull
    public static Map<String, String> cloudGuideFinish(@NonNull String resultCode) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_guide_finish");
        map.put("type", "background");
        map.put("resultCode", resultCode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * cloudGuideLaunch uses type view, while cloudGuideLaunchExp uses type error.
     */
    @NonNull
    public static Map<String, String> cloudGuideLaunch() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "cloud_guide_launch");
        map.put("type", "view");
        return Collections.unmodifiableMap(map);
    }

    /**
     * A fixed background event with no extra fields.
     */
    @NonNull
    public static Map<String, String> overseasOpStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "overseas_op_start");
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Stores three caller flags under isFromOutApp, isProviderNull and is_oversea_op. The last key
     * is snake case while the first two are camel case, so consumers must match each key exactly.
     */
    @NonNull
    public static Map<String, String> overseasOpNotNeedAuth(@NonNull String isFromOutApp, @NonNull String isProviderNull, @NonNull String isOverseaOp) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "overseas_op_not_need_auth");
        map.put("type", "background");
        map.put("isFromOutApp", isFromOutApp);
        map.put("isProviderNull", isProviderNull);
        map.put("is_oversea_op", isOverseaOp);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes result fields in the order resultId, errorCode, errorMsg, with type background.
     */
    @NonNull
    public static Map<String, String> overseasOpAuthResult(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "overseas_op_auth_result");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The same is_oversea_op key as the other overseas and common events, with type error.
     */
    @NonNull
    public static Map<String, String> overseasOpIproviderExp(@NonNull String isOverseaOp) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_guide");
        map.put("event_id", "overseas_op_iprovider_exp");
        map.put("type", "error");
        map.put("is_oversea_op", isOverseaOp);
        return Collections.unmodifiableMap(map);
    }
}
