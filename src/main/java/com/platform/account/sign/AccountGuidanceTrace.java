/*
 * Builds event records for biometric binding, cloud guide, overseas operator auth, passkey
 * registration, quick registration and profile information flows. Each static factory fills a
 * fresh HashMap with log_tag, event_id and type, adds each parameter under a key equal to its
 * name, and returns an unmodifiable view. log_tag is account_login_guide or account_biometric,
 * except in removeAllBioRecord, which takes it from the caller. type is one of error, network,
 * sdk, view, click, database or background. No state is shared between calls, so no call order is
 * required.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountGuidanceTrace
{
    /**
     * Private constructor blocks instantiation; the class is used only through its static
     * factories.
     */
    private AccountGuidanceTrace(){}

    /**
     * Outcome of a biometric authentication callback, under account_biometric with type sdk; the
     * three strings are stored exactly as passed, so an empty string is kept as an empty value
     * rather than left out.
     */
    @NonNull
    public static Map<String,String> bioAuthCallback(@NonNull String result_id, @NonNull String error_msg, @NonNull String error_code)
    {
        // Capacity hint of 6 equals the three fixed keys plus three parameters.
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_auth_callback");
        map.put("type","sdk");
        map.put("result_id",result_id);
        map.put("error_msg",error_msg);
        map.put("error_code",error_code);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Closing half of the remote bind; bioBindRemoteStart carries only the fixed keys, while this
     * record adds result_id, error_msg and error_code.
     */
    @NonNull
    public static Map<String,String> bioBindRemoteEnd(@NonNull String result_id, @NonNull String error_msg, @NonNull String error_code)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_bind_remote_end");
        map.put("type","network");
        map.put("result_id",result_id);
        map.put("error_msg",error_msg);
        map.put("error_code",error_code);
        return Collections.unmodifiableMap(map);

    }

    @NonNull
    public static Map<String,String> bioBindRemoteStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_bind_remote_start");
        map.put("type","network");
        return Collections.unmodifiableMap(map);

    }

    /**
     * isShowing is a String because every map value must be one, so a boolean state has to be
     * turned into text before the call.
     */
    @NonNull
    public static Map<String,String> bioBindValidatePage(@NonNull String isShowing)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_bind_validate_page");
        map.put("type","view");
        map.put("isShowing",isShowing);
        return Collections.unmodifiableMap(map);

    }

    /**
     * The only factory in this class that records a server_code next to error_code, so the two
     * codes stay in separate keys.
     */
    @NonNull
    public static Map<String,String> bioBindValidateResult(@NonNull String result_id, @NonNull String error_msg, @NonNull String server_code, @NonNull String error_code)
    {
        Map<String,String> map = new HashMap<>(7);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_bind_validate_result");
        map.put("type","sdk");
        map.put("result_id",result_id);
        map.put("error_msg",error_msg);
        map.put("server_code",server_code);
        map.put("error_code",error_code);
        return Collections.unmodifiableMap(map);

    }

    /**
     * End of the check-change step; stores the whole responseBody as one value, unaltered, so a
     * long body stays at full length.
     */
    @NonNull
    public static Map<String,String> bioCheckChangeEnd(@NonNull String responseBody)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_check_change_end");
        map.put("type","sdk");
        map.put("responseBody",responseBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the check-change step, keyed by the ssoid being checked; paired with
     * bioCheckChangeEnd.
     */
    @NonNull
    public static Map<String,String> bioCheckChangeStart(@NonNull String ssoid)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_check_change_start");
        map.put("type","sdk");
        map.put("ssoid",ssoid);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Joins the outcome triple with the raw responseBody, giving seven entries in all.
     */
    @NonNull
    public static Map<String,String> bioCheckRemoteEnd(@NonNull String result_id, @NonNull String error_msg, @NonNull String error_code, @NonNull String responseBody)
    {
        Map<String,String> map = new HashMap<>(7);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_check_remote_end");
        map.put("type","sdk");
        map.put("result_id",result_id);
        map.put("error_msg",error_msg);
        map.put("error_code",error_code);
        map.put("responseBody",responseBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Error record for the remote check, typed error and carrying only a message, with no code or
     * result_id.
     */
    @NonNull
    public static Map<String,String> bioCheckRemoteError(@NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_check_remote_error");
        map.put("type","error");
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the remote check; its only extra key is the ssoid, and its type is network.
     */
    @NonNull
    public static Map<String,String> bioCheckRemoteStart(@NonNull String ssoid)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_check_remote_start");
        map.put("type","network");
        map.put("ssoid",ssoid);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Crypto request under account_biometric with just the three fixed keys.
     */
    @NonNull
    public static Map<String,String> bioCryptoRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_crypto_request");
        map.put("type","sdk");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Response to bioCryptoRequest, adding the same result_id, error_msg and error_code trio that
     * the other outcome records use.
     */
    @NonNull
    public static Map<String,String> bioCryptoResponse(@NonNull String result_id, @NonNull String error_msg, @NonNull String error_code)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_crypto_response");
        map.put("type","sdk");
        map.put("result_id",result_id);
        map.put("error_msg",error_msg);
        map.put("error_code",error_code);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Marks key encryption under account_login_guide with type sdk; it has no parameters, so each
     * call yields an equal map.
     */
    @NonNull
    public static Map<String,String> bioEncryptKey()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_encrypt_key");
        map.put("type","sdk");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure counterpart of bioEncryptKey, keeping its log_tag but typed error.
     */
    @NonNull
    public static Map<String,String> bioEncryptKeyError()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_encrypt_key_error");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Marks parameter encryption under account_login_guide with type sdk.
     */
    @NonNull
    public static Map<String,String> bioEncryptParam()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_encrypt_param");
        map.put("type","sdk");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure record for parameter encryption; it uses log_tag account_biometric, whereas
     * bioEncryptParam uses account_login_guide, so the two land under different tags.
     */
    @NonNull
    public static Map<String,String> bioEncryptParamError()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_encrypt_param_error");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * General guide failure carrying only the caller's message.
     */
    @NonNull
    public static Map<String,String> bioGuideError(@NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_guide_error");
        map.put("type","error");
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Entry point of the biometric guide, typed background.
     */
    @NonNull
    public static Map<String,String> bioGuideStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_guide_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Marks the biometric prompt itself, under account_biometric with type sdk.
     */
    @NonNull
    public static Map<String,String> bioPromptAuth()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_prompt_auth");
        map.put("type","sdk");
        return Collections.unmodifiableMap(map);

    }

    /**
     * End of prompt validation; stores the responseBody as given, to pair with the requestBody
     * kept by bioPromptValidStart.
     */
    @NonNull
    public static Map<String,String> bioPromptValidEnd(@NonNull String responseBody)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_prompt_valid_end");
        map.put("type","background");
        map.put("responseBody",responseBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Validation failure record with no detail fields, only the three fixed keys.
     */
    @NonNull
    public static Map<String,String> bioPromptValidError()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_prompt_valid_error");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of prompt validation, storing the requestBody unaltered under the key requestBody.
     */
    @NonNull
    public static Map<String,String> bioPromptValidStart(@NonNull String requestBody)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_biometric");
        map.put("event_id","bio_prompt_valid_start");
        map.put("type","background");
        map.put("requestBody",requestBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Dialog shown event, typed view, with the scene string saying where it appeared.
     */
    @NonNull
    public static Map<String,String> bioTipDialog(@NonNull String scene)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_tip_dialog");
        map.put("type","view");
        map.put("scene",scene);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Click on that dialog, typed click, storing the button text as given.
     */
    @NonNull
    public static Map<String,String> bioTipDialogClick(@NonNull String btn_text)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_tip_dialog_click");
        map.put("type","click");
        map.put("btn_text",btn_text);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Bind-time update typed database, storing the requestBody used for the write.
     */
    @NonNull
    public static Map<String,String> bioUpdateBindTime(@NonNull String requestBody)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_update_bind_time");
        map.put("type","database");
        map.put("requestBody",requestBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure of the bind-time update, keyed by ssoid rather than by error fields.
     */
    @NonNull
    public static Map<String,String> bioUpdateBindTimeError(@NonNull String ssoid)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","bio_update_bind_time_error");
        map.put("type","error");
        map.put("ssoid",ssoid);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Cloud config request with only the fixed keys, typed network.
     */
    @NonNull
    public static Map<String,String> cloudConfigRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_config_request");
        map.put("type","network");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Cloud config outcome; key order in the map is irrelevant because a HashMap does not keep
     * insertion order.
     */
    @NonNull
    public static Map<String,String> cloudConfigResponse(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_config_response");
        map.put("type","network");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Reason the cloud guide is skipped: the package name plus two flags passed as strings, six
     * entries in all.
     */
    @NonNull
    public static Map<String,String> cloudDoNotNeed(@NonNull String pkgName, @NonNull String isOversea, @NonNull String isOverTime)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_do_not_need");
        map.put("type","background");
        map.put("pkgName",pkgName);
        map.put("isOversea",isOversea);
        map.put("isOverTime",isOverTime);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Guide finish carries resultCode in camel case, unlike the result_id key that the outcome
     * records use.
     */
    @NonNull
    public static Map<String,String> cloudGuideFinish(@NonNull String resultCode)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_guide_finish");
        map.put("type","background");
        map.put("resultCode",resultCode);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Guide launch, typed view.
     */
    @NonNull
    public static Map<String,String> cloudGuideLaunch()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_guide_launch");
        map.put("type","view");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Guide launch failure, typed error, no detail.
     */
    @NonNull
    public static Map<String,String> cloudGuideLaunchExp()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_guide_launch_exp");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure to turn the cloud JSON into a class, typed error with no detail fields.
     */
    @NonNull
    public static Map<String,String> cloudJsonToClassFail()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_json_to_class_fail");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Cloud guide not supported, typed background, not error.
     */
    @NonNull
    public static Map<String,String> cloudNotSupport()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_not_support");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the cloud guide flow.
     */
    @NonNull
    public static Map<String,String> cloudStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","cloud_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure setting the account for an overseas operator, tagged with the is_oversea_op string.
     */
    @NonNull
    public static Map<String,String> commonOverseaopSetAccountExp(@NonNull String is_oversea_op)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","common_overseaop_set_account_exp");
        map.put("type","error");
        map.put("is_oversea_op",is_oversea_op);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure pulling the message box, typed error.
     */
    @NonNull
    public static Map<String,String> commonPullMsgboxExp()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","common_pull_msgbox_exp");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the common flow, typed background.
     */
    @NonNull
    public static Map<String,String> commonStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","common_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * is_login is put before type, yet the result holds the same four keys as any other order
     * would.
     */
    @NonNull
    public static Map<String,String> informationStart(@NonNull String is_login)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","information_start");
        map.put("is_login",is_login);
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Profile information request, typed background rather than network.
     */
    @NonNull
    public static Map<String,String> informationStartReq()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","information_start_req");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Profile information response, adding only result_id.
     */
    @NonNull
    public static Map<String,String> informationStartResp(@NonNull String result_id)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","information_start_resp");
        map.put("type","background");
        map.put("result_id",result_id);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Overseas operator auth outcome with the result_id, error_code and error_msg trio.
     */
    @NonNull
    public static Map<String,String> overseasOpAuthResult(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","overseas_op_auth_result");
        map.put("type","background");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Provider failure for overseas operator auth, with the is_oversea_op string.
     */
    @NonNull
    public static Map<String,String> overseasOpIproviderExp(@NonNull String is_oversea_op)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag","account_login_guide");
        map.put("event_id","overseas_op_iprovider_exp");
        map.put("type","error");
        map.put("is_oversea_op",is_oversea_op);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Records why auth is skipped: three flags passed as strings, six entries.
     */
    @NonNull
    public static Map<String,String> overseasOpNotNeedAuth(@NonNull String isFromOutApp, @NonNull String isProviderNull, @NonNull String is_oversea_op)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","overseas_op_not_need_auth");
        map.put("type","background");
        map.put("isFromOutApp",isFromOutApp);
        map.put("isProviderNull",isProviderNull);
        map.put("is_oversea_op",is_oversea_op);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of overseas operator auth.
     */
    @NonNull
    public static Map<String,String> overseasOpStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","overseas_op_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey registration event named for a FIDO2 request, typed error with no detail fields.
     */
    @NonNull
    public static Map<String,String> pkRegisterFido2request()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_fido2request");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey registration implementation failure, typed error.
     */
    @NonNull
    public static Map<String,String> pkRegisterImplExp()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_impl_exp");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Registration info request, typed network.
     */
    @NonNull
    public static Map<String,String> pkRegisterInfoRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_info_request");
        map.put("type","network");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Registration info outcome with the usual result trio.
     */
    @NonNull
    public static Map<String,String> pkRegisterInfoResponse(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_info_response");
        map.put("type","network");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey provider null, typed error, no detail.
     */
    @NonNull
    public static Map<String,String> pkRegisterIproviderNull()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_iprovider_null");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey registration not supported, typed background.
     */
    @NonNull
    public static Map<String,String> pkRegisterNotSupport()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_not_support");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey registration on a pad, typed background with no extra keys.
     */
    @NonNull
    public static Map<String,String> pkRegisterPad()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_pad");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Passkey registration network request.
     */
    @NonNull
    public static Map<String,String> pkRegisterRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_request");
        map.put("type","network");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Network outcome of the passkey registration request.
     */
    @NonNull
    public static Map<String,String> pkRegisterResponse(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_response");
        map.put("type","network");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * SDK-side registration request, typed background.
     */
    @NonNull
    public static Map<String,String> pkRegisterSdkRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_sdk_request");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * SDK-side registration outcome; typed network, while bioCryptoResponse and other SDK records
     * use sdk.
     */
    @NonNull
    public static Map<String,String> pkRegisterSdkResponse(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_sdk_response");
        map.put("type","network");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the passkey registration flow.
     */
    @NonNull
    public static Map<String,String> pkRegisterStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","pk_register_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Failure sending via the messenger during quick registration.
     */
    @NonNull
    public static Map<String,String> quickRegisterMessengerSendExp()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","quick_register_messenger_send_exp");
        map.put("type","error");
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of quick registration.
     */
    @NonNull
    public static Map<String,String> quickRegisterStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","quick_register_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }

    /**
     * The only factory whose log_tag comes from the caller, so its records can land under any tag,
     * including an empty string.
     */
    @NonNull
    public static Map<String,String> removeAllBioRecord(@NonNull String log_tag, @NonNull String requestBody)
    {
        Map<String,String> map = new HashMap<>(4);
        map.put("log_tag",log_tag);
        map.put("event_id","remove_all_bio_record");
        map.put("type","database");
        map.put("requestBody",requestBody);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Web information outcome with the result trio, typed background.
     */
    @NonNull
    public static Map<String,String> webInformationResult(@NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_guide");
        map.put("event_id","web_information_result");
        map.put("type","background");
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);

    }

    /**
     * Start of the web information flow, typed background.
     */
    @NonNull
    public static Map<String,String> webInformationStart()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_guide");
        map.put("event_id","web_information_start");
        map.put("type","background");
        return Collections.unmodifiableMap(map);

    }
}
