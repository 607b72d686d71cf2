/*
 * Builds read-only string maps that describe biometric login trace events. Each static method
 * fills a fresh HashMap with fixed log_tag, event_id and type values, adds any arguments
 * unchanged, and wraps the map with Collections.unmodifiableMap. No state is shared, so calls may
 * come in any order and every call returns a new map. The log_tag is account_biometric or
 * account_login_register depending on the method, and removeAllBioRecord takes it from the caller.
 * The androidx @NonNull annotations are not checked at runtime, so a null argument is stored as a
 * null value, which HashMap accepts.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BiometricLoginTrace {

    /**
     * The private constructor leaves the static factories as the only way to use the class.
     */
    private BiometricLoginTrace() {
    }


    /**
     * Records a biometric authentication callback outcome under result_id, error_msg and
     * error_code. All three are required Strings, so callers must pass something for the error
     * fields even when there is no error.
     */
    @NonNull
    public static Map<String, String> bioAuthCallback(@NonNull String resultId,@NonNull String bioErrorMsg,@NonNull String bioErrorCode) {
        // A capacity of 6 gives a table of 8 with a resize threshold of 6 (8 × 0.75), so the six
        // entries below fit without rehashing.
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_auth_callback");
        mImmutableMap.put("type","sdk");
        mImmutableMap.put("result_id",resultId);
        mImmutableMap.put("error_msg",bioErrorMsg);
        mImmutableMap.put("error_code",bioErrorCode);
        // The wrapper makes put or remove on the result throw UnsupportedOperationException.
        // Because the inner HashMap is not kept anywhere else, the contents stay as built.
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Fixed-field marker with only log_tag, event_id and type. Each call returns an equal but
     * separate map.
     */
    @NonNull
    public static Map<String, String> bioCryptoRequest() {
        // A capacity of 3 gives a table of 4 with a threshold of 3, which is exactly enough for
        // the three entries.
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_crypto_request");
        mImmutableMap.put("type","sdk");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Has the same keys as bioAuthCallback, so the two events are told apart only by event_id.
     */
    @NonNull
    public static Map<String, String> bioCryptoResponse(@NonNull String resultId,@NonNull String bioErrorMsg,@NonNull String bioErrorCode) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_crypto_response");
        mImmutableMap.put("type","sdk");
        mImmutableMap.put("result_id",resultId);
        mImmutableMap.put("error_msg",bioErrorMsg);
        mImmutableMap.put("error_code",bioErrorCode);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Unlike the crypto request and response events, this is tagged account_login_register, so
     * filtering by log_tag places it in a different group.
     */
    @NonNull
    public static Map<String, String> bioDecryptKey() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_decrypt_key");
        mImmutableMap.put("type","sdk");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Differs from bioDecryptKey only in event_id and in type being error instead of sdk.
     */
    @NonNull
    public static Map<String, String> bioDecryptKeyError() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_decrypt_key_error");
        mImmutableMap.put("type","error");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Shares its event_id with bioEncryptParamWithData but has no method_id key.
     */
    @NonNull
    public static Map<String, String> bioEncryptParam() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_encrypt_param");
        mImmutableMap.put("type","sdk");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioEncryptParamError() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_encrypt_param_error");
        mImmutableMap.put("type","error");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Uses the same event_id as bioEncryptParam. The added method_id key is what tells the two
     * apart. The five arguments are stored verbatim under iv, ek, el, bio_ed and bio_dd, in that
     * parameter order.
     */
    @NonNull
    public static Map<String, String> bioEncryptParamWithData(@NonNull String iv,@NonNull String ek,@NonNull String el,@NonNull String bioEd,@NonNull String bioDd) {
        // A capacity of 9 gives a table of 16 with a threshold of 12, which holds the nine entries
        // below.
        Map<String, String> mImmutableMap = new HashMap<>(9);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_encrypt_param");
        mImmutableMap.put("method_id","bio_encrypt_param_with_data");
        mImmutableMap.put("type","sdk");
        mImmutableMap.put("iv",iv);
        mImmutableMap.put("ek",ek);
        mImmutableMap.put("el",el);
        mImmutableMap.put("bio_ed",bioEd);
        mImmutableMap.put("bio_dd",bioDd);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioLocalRecordError() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_local_record_error");
        mImmutableMap.put("type","error");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Its type is database, while the remote record request below uses network. This lets the
     * local and remote lookups be separated by type.
     */
    @NonNull
    public static Map<String, String> bioLocalRecordRequest() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_local_record_request");
        mImmutableMap.put("type","database");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The flag is passed as a String under the camelCase key isShowing, so the caller converts any
     * boolean, for example to "true".
     */
    @NonNull
    public static Map<String, String> bioLoginValidatePage(@NonNull String isShowing) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_login_validate_page");
        mImmutableMap.put("type","view");
        mImmutableMap.put("isShowing",isShowing);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Takes four String arguments in the order resultId, bioErrorMsg, serverCode, bioErrorCode.
     * The compiler cannot catch swapped arguments, so a swap would silently put values under the
     * wrong keys.
     */
    @NonNull
    public static Map<String, String> bioLoginValidateResult(@NonNull String resultId,@NonNull String bioErrorMsg,@NonNull String serverCode,@NonNull String bioErrorCode) {
        Map<String, String> mImmutableMap = new HashMap<>(7);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_login_validate_result");
        mImmutableMap.put("type","background");
        mImmutableMap.put("result_id",resultId);
        mImmutableMap.put("error_msg",bioErrorMsg);
        mImmutableMap.put("server_code",serverCode);
        mImmutableMap.put("error_code",bioErrorCode);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioPromptAuth() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_prompt_auth");
        mImmutableMap.put("type","sdk");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Stores the whole response body string under responseBody with no trimming, so the map holds
     * whatever length the caller passes.
     */
    @NonNull
    public static Map<String, String> bioPromptValidEnd(@NonNull String responseBody) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_prompt_valid_end");
        mImmutableMap.put("type","background");
        mImmutableMap.put("responseBody",responseBody);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioPromptValidError() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_prompt_valid_error");
        mImmutableMap.put("type","error");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The start counterpart of bioPromptValidEnd. It carries the request body verbatim under
     * requestBody.
     */
    @NonNull
    public static Map<String, String> bioPromptValidStart(@NonNull String requestBody) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_biometric");
        mImmutableMap.put("event_id","bio_prompt_valid_start");
        mImmutableMap.put("type","background");
        mImmutableMap.put("requestBody",requestBody);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioRecordListRequest() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_record_list_request");
        mImmutableMap.put("type","background");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Only the response carries result_id. The matching bioRecordListRequest has the three fixed
     * fields alone.
     */
    @NonNull
    public static Map<String, String> bioRecordListResponse(@NonNull String resultId) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_record_list_response");
        mImmutableMap.put("type","background");
        mImmutableMap.put("result_id",resultId);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Carries only error_msg, with no error_code, unlike bioRemoteRecordResponse.
     */
    @NonNull
    public static Map<String, String> bioRemoteRecordError(@NonNull String errorMsg) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_remote_record_error");
        mImmutableMap.put("type","error");
        mImmutableMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> bioRemoteRecordRequest() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_remote_record_request");
        mImmutableMap.put("type","network");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Tagged network like bioRemoteRecordRequest, so the request and response pair share log_tag
     * and type and differ in event_id.
     */
    @NonNull
    public static Map<String, String> bioRemoteRecordResponse(@NonNull String resultId,@NonNull String bioErrorMsg,@NonNull String bioErrorCode) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","bio_remote_record_response");
        mImmutableMap.put("type","network");
        mImmutableMap.put("result_id",resultId);
        mImmutableMap.put("error_msg",bioErrorMsg);
        mImmutableMap.put("error_code",bioErrorCode);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Shares event_id change_account_btn with BiometricTrace.changeAccountBtn. This version uses
     * log_tag account_login_register and carries main_type, verify_type and other_type instead of
     * event_result and page_type.
     */
    @NonNull
    public static Map<String, String> changeAccountBtn(@NonNull String mainType,@NonNull String verifyType,@NonNull String otherType) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","change_account_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("main_type",mainType);
        mImmutableMap.put("verify_type",verifyType);
        mImmutableMap.put("other_type",otherType);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    @NonNull
    public static Map<String, String> changeAccountPage() {
        Map<String, String> mImmutableMap = new HashMap<>(3);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","change_account_page");
        mImmutableMap.put("type","view");
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * Records the main type together with the button's displayed text, both stored unchanged.
     */
    @NonNull
    public static Map<String, String> loginOtherAccountBtn(@NonNull String mainType,@NonNull String btnText) {
        Map<String, String> mImmutableMap = new HashMap<>(5);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","login_other_account_btn");
        mImmutableMap.put("type","click");
        mImmutableMap.put("main_type",mainType);
        mImmutableMap.put("btn_text",btnText);
        return Collections.unmodifiableMap(mImmutableMap);
    }

    /**
     * The only method in this class whose log_tag comes from the caller rather than a constant.
     * Its type is database and it has a requestBody field.
     */
    @NonNull
    public static Map<String, String> removeAllBioRecord(@NonNull String log_tag, @NonNull String requestBody) {
        Map<String, String> mImmutableMap = new HashMap<>(4);
        mImmutableMap.put("log_tag",  log_tag);
        mImmutableMap.put("event_id","remove_all_bio_record");
        mImmutableMap.put("type","database");
        mImmutableMap.put("requestBody", requestBody);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}
