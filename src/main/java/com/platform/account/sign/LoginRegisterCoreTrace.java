/*
 * Produces the key/value maps for tracking events in the account login and register flow. Each
 * public static method builds the map for one event and returns it; nothing is sent or stored
 * here. Every map carries log_tag set to account_login_register, an event_id naming the event, and
 * a type category such as view, click, network, sdk, web, background, error, end or out. The
 * caller's string arguments follow under fixed snake_case keys. The methods share no state and
 * need no call order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the tracking event parameters of the login / register flow.
 */
public class LoginRegisterCoreTrace {

    /**
     * Keeps the class from being instantiated; every method is static and there are no fields.
     */
    private LoginRegisterCoreTrace() {
    }

    /**
     * Builds the view event audiing_dialog from three caller strings, six entries in all.
     * Arguments m, v and r give log_tag=account_login_register, event_id=audiing_dialog,
     * type=view, main_type=m, verify_type=v and real_flow=r. An empty string is stored as an empty
     * value, not dropped.
     */
    @NonNull
    public static Map<String, String> audiingDialog(@NonNull String mainType,
                                                    @NonNull String verifyType,
                                                    @NonNull String realFlow) {
        // The capacity argument equals the number of keys put below, here six. It only sizes the
        // map and does not limit it; every builder in the class follows the same convention.
        Map<String, String> params = new HashMap<>(6);
        // Every builder puts log_tag with this same value, together with its own event_id and
        // type, so these three keys appear in each returned map.
        params.put("log_tag", "account_login_register");
        params.put("event_id", "audiing_dialog");
        params.put("type", "view");
        // Arguments are stored unchanged, with no trimming, defaulting or validation. A null
        // passed despite @NonNull would be kept as a null value, because HashMap accepts null
        // values and the annotation is not checked at runtime.
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        // The result is a read-only view, so a caller's put or remove throws
        // UnsupportedOperationException. The map cannot change afterwards because params escapes
        // this method only through the wrapper.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click counterpart of audiingDialog, with seven entries. It keeps the same main_type,
     * verify_type and real_flow keys, adds btn_text, and sets type=click and
     * event_id=audiing_dialog_btn.
     */
    @NonNull
    public static Map<String, String> audiingDialogBtn(@NonNull String mainType,
                                                       @NonNull String verifyType,
                                                       @NonNull String realFlow,
                                                       @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "audiing_dialog_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        // The button label goes in exactly as passed, so two labels that differ only in case or
        // spacing produce different values.
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Builds captcha_result with type=sdk and seven entries. result_id and error_msg carry outcome
     * strings the method never interprets, so an empty error_msg on success is the caller's
     * choice.
     */
    @NonNull
    public static Map<String, String> captchaResult(@NonNull String mainType,
                                                    @NonNull String verifyType,
                                                    @NonNull String resultId,
                                                    @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "captcha_result");
        params.put("type", "sdk");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Takes the same four parameters and yields the same seven keys as captchaResult; only the
     * event_id value, captcha_start, differs. Start and result maps therefore line up key for key.
     */
    @NonNull
    public static Map<String, String> captchaStart(@NonNull String mainType,
                                                   @NonNull String verifyType,
                                                   @NonNull String resultId,
                                                   @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "captcha_start");
        params.put("type", "sdk");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Builds the error-type event chain_start_error with eight entries. The flow identifiers
     * main_type, verify_type and other_type sit next to error_msg and error_code. Both error
     * values are strings, so a numeric code must be converted at the call site, for instance 401
     * passed as "401".
     */
    @NonNull
    public static Map<String, String> chainStartError(@NonNull String mainType,
                                                      @NonNull String verifyType,
                                                      @NonNull String otherType,
                                                      @NonNull String errorMsg,
                                                      @NonNull String errorCode) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "chain_start_error");
        params.put("type", "error");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        params.put("error_msg", errorMsg);
        params.put("error_code", errorCode);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Builds the background event check_presenter_result from four caller strings, seven entries
     * in all. main_type, verify_type and result_id are stored under the same names the other
     * result builders use.
     */
    @NonNull
    public static Map<String, String> checkPresenterResult(@NonNull String mainType,
                                                           @NonNull String verifyType,
                                                           @NonNull String resultId,
                                                           @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_presenter_result");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg ", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Five-entry background event carrying only main_type and verify_type.
     * completionPresenterResume, ticket2tokenPresenterResume, validPresenterResume and
     * webValidPresenterResume build maps of this same shape and differ only in event_id.
     */
    @NonNull
    public static Map<String, String> checkPresenterResume(@NonNull String mainType,
                                                           @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_presenter_resume");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Network event check_result with nine entries. It keeps server_error_code and error_code as
     * separate keys, so one event can hold a server-side code and a local code together. Arguments
     * m, v, r, s, e and t land in order under main_type, verify_type, result_id,
     * server_error_code, error_code and error_msg.
     */
    @NonNull
    public static Map<String, String> checkResult(@NonNull String mainType,
                                                  @NonNull String verifyType,
                                                  @NonNull String resultId,
                                                  @NonNull String serverErrorCode,
                                                  @NonNull String errorCode,
                                                  @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_result");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("server_error_code", serverErrorCode);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Network event check_start with the same four parameters and seven keys as captchaStart, but
     * type=network instead of sdk.
     */
    @NonNull
    public static Map<String, String> checkStart(@NonNull String mainType,
                                                 @NonNull String verifyType,
                                                 @NonNull String resultId,
                                                 @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_start");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * The widest event in the class, with eleven caller strings after the three fixed keys. Every
     * parameter is a String matched by position, so swapping two arguments still compiles but
     * files values under the wrong keys. For example, checkCnt is the fourth argument and lands
     * under check_cnt, and hasTicket is the sixth and lands under has_ticket.
     */
    @NonNull
    public static Map<String, String> checkStepResult(@NonNull String mainType,
                                                      @NonNull String verifyType,
                                                      @NonNull String checkId,
                                                      @NonNull String checkCnt,
                                                      @NonNull String resultId,
                                                      @NonNull String hasTicket,
                                                      @NonNull String serverCode,
                                                      @NonNull String errorCode,
                                                      @NonNull String errorMsg,
                                                      @NonNull String realFlow,
                                                      @NonNull String needWebValid) {
        // Fourteen is the eleven parameters plus log_tag, event_id and type.
        Map<String, String> params = new HashMap<>(14);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_step_result");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("check_id", checkId);
        params.put("check_cnt", checkCnt);
        params.put("result_id", resultId);
        // has_ticket and need_web_valid hold whatever text the caller passes, such as a boolean
        // already turned into "true" or "false". No conversion happens here.
        params.put("has_ticket", hasTicket);
        params.put("server_code", serverCode);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("real_flow", realFlow);
        params.put("need_web_valid", needWebValid);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Start event that shares the check_step prefix with checkStepResult but is much narrower.
     * Beyond the fixed keys it has only main_type, verify_type, result_id and error_msg, seven
     * entries in all.
     */
    @NonNull
    public static Map<String, String> checkStepStart(@NonNull String mainType,
                                                     @NonNull String verifyType,
                                                     @NonNull String resultId,
                                                     @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "check_step_start");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click event choose_other with seven entries: other_type and choose_type alongside the main
     * and verify types. chooseVerifyType builds the identical key set under another event_id.
     */
    @NonNull
    public static Map<String, String> chooseOther(@NonNull String mainType,
                                                  @NonNull String verifyType,
                                                  @NonNull String otherType,
                                                  @NonNull String chooseType) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "choose_other");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        params.put("choose_type", chooseType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Error event with only error_msg besides the three fixed keys, four entries. No flow type is
     * recorded, so the map alone does not say which main_type or verify_type was involved.
     */
    @NonNull
    public static Map<String, String> chooseOtherFail(@NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "choose_other_fail");
        params.put("type", "error");
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Same seven keys and type=click as chooseOther; only the event_id value choose_verify_type
     * differs.
     */
    @NonNull
    public static Map<String, String> chooseVerifyType(@NonNull String mainType,
                                                       @NonNull String verifyType,
                                                       @NonNull String otherType,
                                                       @NonNull String chooseType) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "choose_verify_type");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        params.put("choose_type", chooseType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Four-entry error event shaped like chooseOtherFail, with event_id choose_verify_type_fail.
     */
    @NonNull
    public static Map<String, String> chooseVerifyTypeFail(@NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "choose_verify_type_fail");
        params.put("type", "error");
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with main_type and verify_type only, five entries, matching the other
     * presenter-resume builders.
     */
    @NonNull
    public static Map<String, String> completionPresenterResume(@NonNull String mainType,
                                                                @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "completion_presenter_resume");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Network event with ten entries. Unlike checkResult, it stores the server value under
     * server_code rather than server_error_code and adds real_flow, so code that reads both events
     * must look up both key names.
     */
    @NonNull
    public static Map<String, String> completionStepResult(@NonNull String mainType,
                                                           @NonNull String verifyType,
                                                           @NonNull String realFlow,
                                                           @NonNull String resultId,
                                                           @NonNull String serverCode,
                                                           @NonNull String errorCode,
                                                           @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(10);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "completion_step_result");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("server_code", serverCode);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Six-entry network start event. It carries real_flow, which completionStepResult repeats, so
     * the start and result of a completion step share main_type, verify_type and real_flow.
     */
    @NonNull
    public static Map<String, String> completionStepStart(@NonNull String mainType,
                                                          @NonNull String verifyType,
                                                          @NonNull String realFlow) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "completion_step_start");
        params.put("type", "network");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Takes no arguments and returns only the three fixed keys, with event_id=default_config_error
     * and type=error. Each call builds a new map equal to the previous one.
     */
    @NonNull
    public static Map<String, String> defaultConfigError() {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "default_config_error");
        params.put("type", "error");
        return Collections.unmodifiableMap(params);
    }

    /**
     * SDK event with ten entries. loadingTime is a string, so the caller chooses its unit and
     * format; the method neither measures nor checks it. special_scene and special_result record
     * the scene next to the usual type and result keys.
     */
    @NonNull
    public static Map<String, String> deviceVerifyIdentityResult(@NonNull String mainType,
                                                                 @NonNull String specialScene,
                                                                 @NonNull String specialResult,
                                                                 @NonNull String loadingTime,
                                                                 @NonNull String verifyType,
                                                                 @NonNull String resultId,
                                                                 @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(10);
        params.put("log_tag", "account_login_register");
        // This event_id mixes camelCase into snake_case. Literals are emitted exactly as written,
        // so editing the value changes the event name that is reported.
        params.put("event_id", "device_verifyIdentity_result");
        params.put("type", "sdk");
        params.put("main_type", mainType);
        params.put("special_scene", specialScene);
        params.put("special_result", specialResult);
        params.put("loading_time", loadingTime);
        params.put("verify_type", verifyType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Six-entry start event with main_type, special_scene and verify_type. The result builder
     * takes these three in a different position: verifyType is the third argument here but the
     * fifth in deviceVerifyIdentityResult.
     */
    @NonNull
    public static Map<String, String> deviceVerifyIdentityStart(@NonNull String mainType,
                                                                @NonNull String specialScene,
                                                                @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "device_verifyIdentity_start");
        params.put("type", "sdk");
        params.put("main_type", mainType);
        params.put("special_scene", specialScene);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Error event with error_msg, calling_activity and entry_param, six entries. It carries no
     * main_type or verify_type.
     */
    @NonNull
    public static Map<String, String> entryParseError(@NonNull String errorMsg,
                                                      @NonNull String callingActivity,
                                                      @NonNull String entryParam) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "entry_parse_error");
        params.put("type", "error");
        params.put("error_msg", errorMsg);
        params.put("calling_activity", callingActivity);
        params.put("entry_param", entryParam);
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event exist_dialog with seven entries. It adds is_second, a string flag whose values
     * are chosen entirely by the caller.
     */
    @NonNull
    public static Map<String, String> existDialog(@NonNull String mainType,
                                                  @NonNull String verifyType,
                                                  @NonNull String isSecond,
                                                  @NonNull String realFlow) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "exist_dialog");
        params.put("type", "view");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("is_second", isSecond);
        params.put("real_flow", realFlow);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click counterpart of existDialog: its four caller keys plus btn_text, eight entries.
     */
    @NonNull
    public static Map<String, String> existDialogBtn(@NonNull String mainType,
                                                     @NonNull String verifyType,
                                                     @NonNull String isSecond,
                                                     @NonNull String realFlow,
                                                     @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "exist_dialog_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("is_second", isSecond);
        params.put("real_flow", realFlow);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Builds freeze_dialog with six entries. Its caller keys, main_type, verify_type and
     * real_flow, are the same as those of audiingDialog and registerDialog.
     */
    @NonNull
    public static Map<String, String> freezeDialog(@NonNull String mainType,
                                                   @NonNull String verifyType,
                                                   @NonNull String realFlow) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "freeze_dialog");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Seven-entry event that adds btn_text to freezeDialog's keys, with event_id
     * freeze_dialog_btn.
     */
    @NonNull
    public static Map<String, String> freezeDialogBtn(@NonNull String mainType,
                                                      @NonNull String verifyType,
                                                      @NonNull String realFlow,
                                                      @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "freeze_dialog_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click event help_icon with main_type, verify_type and other_type, six entries.
     */
    @NonNull
    public static Map<String, String> helpIcon(@NonNull String mainType,
                                               @NonNull String verifyType,
                                               @NonNull String otherType) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "help_icon");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with nine entries and no main_type or verify_type. Arguments r, c, t, s, e
     * and l go in order to result_id, is_use_cache, error_type, server_code, error_msg and
     * loading_time.
     */
    @NonNull
    public static Map<String, String> loadConfigResult(@NonNull String resultId,
                                                       @NonNull String isUseCache,
                                                       @NonNull String errorType,
                                                       @NonNull String serverCode,
                                                       @NonNull String errorMsg,
                                                       @NonNull String loadingTime) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "load_config_result");
        params.put("type", "background");
        params.put("result_id", resultId);
        params.put("is_use_cache", isUseCache);
        params.put("error_type", errorType);
        params.put("server_code", serverCode);
        params.put("error_msg", errorMsg);
        params.put("loading_time", loadingTime);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Returns only the three fixed keys, with type=background and event_id load_config_start.
     */
    @NonNull
    public static Map<String, String> loadConfigStart() {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "load_config_start");
        params.put("type", "background");
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event with calling_fragment, four entries. Here calling_fragment is put before type,
     * unlike the other builders, but this has no effect because HashMap keeps no insertion order.
     */
    @NonNull
    public static Map<String, String> loadingPage(@NonNull String callingFragment) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "loading_page");
        params.put("calling_fragment", callingFragment);
        params.put("type", "view");
        return Collections.unmodifiableMap(params);
    }

    /**
     * The only builder whose type is end. It adds loading_time, for four entries.
     */
    @NonNull
    public static Map<String, String> loadingPageFinish(@NonNull String loadingTime) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "loading_page_finish");
        params.put("type", "end");
        params.put("loading_time", loadingTime);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Network event with error_code, error_msg and loading_time, six entries. All three values are
     * caller strings stored without conversion.
     */
    @NonNull
    public static Map<String, String> loadingTicketToUserinfoResult(@NonNull String errorCode,
                                                                    @NonNull String errorMsg,
                                                                    @NonNull String loadingTime) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "loading_ticket_to_userinfo_result");
        params.put("type", "network");
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("loading_time", loadingTime);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click event login_register_btn with seven entries. other_type and special_scene sit beside
     * the main and verify types.
     */
    @NonNull
    public static Map<String, String> loginRegisterBtn(@NonNull String mainType,
                                                       @NonNull String verifyType,
                                                       @NonNull String otherType,
                                                       @NonNull String specialScene) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "login_register_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        params.put("special_scene", specialScene);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with twelve entries, reporting codes at three levels (sub_error_code,
     * server_error_code and error_code) plus error_presenter. The nine String parameters map by
     * position: the fifth lands under sub_error_code and the sixth under server_error_code, so a
     * call that swaps them still compiles.
     */
    @NonNull
    public static Map<String, String> loginRegisterResult(@NonNull String mainType,
                                                          @NonNull String verifyType,
                                                          @NonNull String realFlow,
                                                          @NonNull String resultId,
                                                          @NonNull String subErrorCode,
                                                          @NonNull String serverErrorCode,
                                                          @NonNull String errorCode,
                                                          @NonNull String errorMsg,
                                                          @NonNull String errorPresenter) {
        // Twelve is the nine parameters plus the three fixed keys.
        Map<String, String> params = new HashMap<>(12);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "login_register_result");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("sub_error_code", subErrorCode);
        params.put("server_error_code", serverErrorCode);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("error_presenter", errorPresenter);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click event that also carries result_id and error_msg, eight entries, so one event holds
     * both the click and its outcome.
     */
    @NonNull
    public static Map<String, String> newRegisterBtn(@NonNull String mainType,
                                                     @NonNull String verifyType,
                                                     @NonNull String otherType,
                                                     @NonNull String resultId,
                                                     @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "new_register_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Web event with nine entries. h5_url and h5_url_type sit next to result_id and error_msg.
     */
    @NonNull
    public static Map<String, String> oplusJump(@NonNull String mainType,
                                                @NonNull String verifyType,
                                                @NonNull String h5Url,
                                                @NonNull String h5UrlType,
                                                @NonNull String resultId,
                                                @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "oplus_jump");
        params.put("type", "web");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        // The whole URL string is stored as passed; the method does not shorten, parse or mask it.
        params.put("h5_url", h5Url);
        params.put("h5_url_type", h5UrlType);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event page with nine entries, built from six caller strings.
     */
    @NonNull
    public static Map<String, String> page(@NonNull String mainType,
                                           @NonNull String verifyType,
                                           @NonNull String otherType,
                                           @NonNull String loginScen,
                                           @NonNull String isTokenInvalid,
                                           @NonNull String callingActivity) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "page");
        params.put("type", "view");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("other_type", otherType);
        // The parameter names and the keys are spelled differently: loginScen is stored under
        // login_scen and isTokenInvalid under is_tokeninvalid. A search for one spelling will not
        // find the other.
        params.put("login_scen", loginScen);
        params.put("is_tokeninvalid", isTokenInvalid);
        params.put("calling_activity", callingActivity);
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event with calling_activity and status, five entries. status is free text chosen by the
     * caller.
     */
    @NonNull
    public static Map<String, String> pageLife(@NonNull String callingActivity,
                                               @NonNull String status) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "page_life");
        params.put("type", "view");
        params.put("calling_activity", callingActivity);
        params.put("status", status);
        return Collections.unmodifiableMap(params);
    }

    /**
     * The only builder with type=out. It records calling_activity, fragment and is_loading, six
     * entries.
     */
    @NonNull
    public static Map<String, String> pageOut(@NonNull String callingActivity,
                                              @NonNull String fragment,
                                              @NonNull String isLoading) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "page_out");
        params.put("type", "out");
        params.put("calling_activity", callingActivity);
        params.put("fragment", fragment);
        params.put("is_loading", isLoading);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with enableAdb and reason, five entries.
     */
    @NonNull
    public static Map<String, String> pageReason(@NonNull String enableAdb,
                                                 @NonNull String reason) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "page_reason");
        params.put("type", "background");
        // enableAdb is the only camelCase key put by any builder here; all other keys use
        // snake_case.
        params.put("enableAdb", enableAdb);
        params.put("reason", reason);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event that names a method, a presenter and a scene, six entries, with no
     * main_type or verify_type.
     */
    @NonNull
    public static Map<String, String> presenterProcess(@NonNull String method,
                                                       @NonNull String presenter,
                                                       @NonNull String scene) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "presenter_process");
        params.put("type", "background");
        params.put("method", method);
        params.put("presenter", presenter);
        params.put("scene", scene);
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event with main_type and verify_type only, five entries. Unlike the audiing, exist,
     * freeze and register dialog builders, it has no real_flow.
     */
    @NonNull
    public static Map<String, String> privacyDialog(@NonNull String mainType,
                                                    @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "privacy_dialog");
        params.put("type", "view");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click counterpart of privacyDialog that adds btn_text, six entries.
     */
    @NonNull
    public static Map<String, String> privacyDialogBtn(@NonNull String mainType,
                                                       @NonNull String verifyType,
                                                       @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "privacy_dialog_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    /**
     * View event register_dialog with the same six keys and type as audiingDialog.
     */
    @NonNull
    public static Map<String, String> registerDialog(@NonNull String mainType,
                                                     @NonNull String verifyType,
                                                     @NonNull String realFlow) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "register_dialog");
        params.put("type", "view");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Click counterpart of registerDialog that adds btn_text, seven entries.
     */
    @NonNull
    public static Map<String, String> registerDialogBtn(@NonNull String mainType,
                                                        @NonNull String verifyType,
                                                        @NonNull String realFlow,
                                                        @NonNull String btnText) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "register_dialog_btn");
        params.put("type", "click");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("btn_text", btnText);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Five-entry background event, the same shape as checkPresenterResume.
     */
    @NonNull
    public static Map<String, String> ticket2tokenPresenterResume(@NonNull String mainType,
                                                                  @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "ticket2token_presenter_resume");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with ten entries. Its keys match completionStepResult except that
     * server_error_code replaces server_code. Arguments m, v, f, r, s, e and t land under
     * main_type, verify_type, real_flow, result_id, server_error_code, error_code and error_msg.
     */
    @NonNull
    public static Map<String, String> ticket2tokenResult(@NonNull String mainType,
                                                         @NonNull String verifyType,
                                                         @NonNull String realFlow,
                                                         @NonNull String resultId,
                                                         @NonNull String serverErrorCode,
                                                         @NonNull String errorCode,
                                                         @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(10);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "ticket2token_result");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("server_error_code", serverErrorCode);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Six-entry background start event with real_flow. Its caller keys are a subset of
     * ticket2tokenResult's.
     */
    @NonNull
    public static Map<String, String> ticket2tokenStart(@NonNull String mainType,
                                                        @NonNull String verifyType,
                                                        @NonNull String realFlow) {
        Map<String, String> params = new HashMap<>(6);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "ticket2token_start");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Five-entry background event with main_type and verify_type, event_id valid_presenter_resume.
     */
    @NonNull
    public static Map<String, String> validPresenterResume(@NonNull String mainType,
                                                           @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "valid_presenter_resume");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Web event with nine entries. Its keys are exactly those of webInvalidResult; only event_id
     * differs.
     */
    @NonNull
    public static Map<String, String> webCompletionResult(@NonNull String mainType,
                                                          @NonNull String verifyType,
                                                          @NonNull String realFlow,
                                                          @NonNull String resultId,
                                                          @NonNull String errorCode,
                                                          @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "web_completion_result");
        params.put("type", "web");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Web start event with seven entries. is_openweb is a string flag whose text the caller
     * chooses.
     */
    @NonNull
    public static Map<String, String> webCompletionStart(@NonNull String mainType,
                                                         @NonNull String verifyType,
                                                         @NonNull String realFlow,
                                                         @NonNull String isOpenWeb) {
        Map<String, String> params = new HashMap<>(7);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "web_completion_start");
        params.put("type", "web");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("is_openweb", isOpenWeb);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Same six parameters and nine keys as webCompletionResult, with event_id web_invalid_result.
     */
    @NonNull
    public static Map<String, String> webInvalidResult(@NonNull String mainType,
                                                       @NonNull String verifyType,
                                                       @NonNull String realFlow,
                                                       @NonNull String resultId,
                                                       @NonNull String errorCode,
                                                       @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(9);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "web_invalid_result");
        params.put("type", "web");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Web start event that already carries result_id and error_msg, eight entries.
     * webCompletionStart carries neither.
     */
    @NonNull
    public static Map<String, String> webInvalidStart(@NonNull String mainType,
                                                      @NonNull String verifyType,
                                                      @NonNull String realFlow,
                                                      @NonNull String resultId,
                                                      @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(8);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "web_invalid_start");
        params.put("type", "web");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        params.put("real_flow", realFlow);
        params.put("result_id", resultId);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Background event with main_type and verify_type, five entries. It has the same shape as the
     * other presenter-resume builders, with event_id web_valid_presenter_resume.
     */
    @NonNull
    public static Map<String, String> webValidPresenterResume(@NonNull String mainType,
                                                              @NonNull String verifyType) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "account_login_register");
        params.put("event_id", "web_valid_presenter_resume");
        params.put("type", "background");
        params.put("main_type", mainType);
        params.put("verify_type", verifyType);
        return Collections.unmodifiableMap(params);
    }
}
