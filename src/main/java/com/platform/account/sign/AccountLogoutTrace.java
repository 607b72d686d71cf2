/*
 * Builds the key-value payloads for tracking events around signing an account out, with one static
 * factory per event, each returning a new read-only map of string fields. Every payload carries a
 * log_tag, an event_id and a type (view, click, network, background or request), and most add
 * result fields such as result_id, error_code and error_msg copied straight from the caller's
 * arguments. Many events come in pairs, a start payload and a result payload, and a family of step
 * methods all report under the exit_account_step_result event, told apart by a fixed step value.
 * The class holds no state, so its methods can be called in any order and from any thread.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号trace
 */
public class AccountLogoutTrace {

    /**
     * The private constructor stops instances from being made, because every member is static and
     * shares nothing.
     */
    private AccountLogoutTrace() {
    }

    /**
     * Payload for a view event that uses the numeric log_tag 101 instead of the account_exist tag
     * used by most methods below. It stores its one argument next to four fixed fields.
     */
    public static @NonNull
    Map<String, String> jumpBindByBusinessType(@NonNull String resultId) {
        // The initial capacity of 5 is rounded up by HashMap to a table of 8 with a resize
        // threshold of 6, so the five puts below never grow the table.
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "jump_bind_by_business_type");
        map.put("log_tag", "101");
        map.put("event_id", "10105800301");
        map.put("timestamp", resultId);
        map.put("type", "view");
        // The caller gets a read-only view, so any put on it throws UnsupportedOperationException.
        // The backing HashMap never leaves this method, so the returned map cannot change after it
        // is returned.
        return Collections.unmodifiableMap(map);
    }


    public static @NonNull
    Map<String, String> logoutOnClick(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(5);
        map.put("method_id", "logout_on_click");
        map.put("log_tag", "102");
        map.put("event_id", "102207");
        map.put("result_id", resultId);
        map.put("type", "click");
        return Collections.unmodifiableMap(map);
    }


    /**
     * Network payload that records whether data is to be cleared. The need_clear value passes
     * through unchanged, and stepClearDataResult reports under the same key, so both events can be
     * matched on it.
     */
    public static @NonNull
    Map<String, String> clearData(@NonNull String needClear) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "clear_data");
        map.put("type", "network");
        map.put("need_clear", needClear);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Network payload for the outgoing request. Its clear_data and req_type keys are the same ones
     * stepApiResult fills, which lets a request be paired with its step outcome.
     */
    public static @NonNull
    Map<String, String> apiRequest(@NonNull String clearData, @NonNull String reqType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "api_request");
        map.put("type", "network");
        map.put("clear_data", clearData);
        map.put("req_type", reqType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Network payload for the reply. It uses the result_id, error_code and error_msg trio shared
     * by every result-style event in this class, so these three keys mean the same thing across
     * events.
     */
    public static @NonNull
    Map<String, String> apiResponse(@NonNull String resultId,
                                    @NonNull String errorCode,
                                    @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "api_response");
        map.put("type", "network");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Result half of the protect-check pair started by protectCheckStart. It adds protect_status
     * ahead of the usual result trio, for seven entries in all; HashMap turns a capacity of 7 into
     * a table of 8 with a threshold of 6.
     */
    public static @NonNull
    Map<String, String> protectCheckResult(@NonNull String protectStatus,
                                           @NonNull String resultId,
                                           @NonNull String errorCode,
                                           @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_exist");
        map.put("event_id", "protect_check_result");
        map.put("type", "network");
        map.put("protect_status", protectStatus);
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes no arguments and builds only the three fixed fields, yet each call still makes a new
     * map. No instance is shared between calls.
     */
    public static @NonNull Map<String, String> protectRemoveStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_exist");
        map.put("event_id", "protect_remove_start");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Result half of the pair begun by protectRemoveStart. Its parameters come in the order
     * errorCode, errorMsg, resultId, unlike the resultId-first order of the other result methods,
     * so a caller has to match them by name and not by position.
     */
    public static @NonNull
    Map<String, String> protectRemoveResult(@NonNull String errorCode, @NonNull String errorMsg,
                                            @NonNull String resultId) {
        // Six entries fit a capacity of 6: it rounds to a table of 8 with a threshold of 6, and
        // HashMap only resizes when the size goes past the threshold.
        Map<String, String> map = new HashMap<>(6);

        map.put("log_tag", "account_exist");
        map.put("event_id", "protect_remove_result");
        map.put("type", "network");
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("result_id", resultId);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Start half of the protect-check pair. It has the same three fixed fields as
     * protectRemoveStart, and only event_id tells the two apart.
     */
    public static @NonNull
    Map<String, String> protectCheckStart() {
        Map<String, String> map = new HashMap<>(3);
        map.put("log_tag", "account_exist");
        map.put("event_id", "protect_check_start");
        map.put("type", "network");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Background payload at the start of verification. The needBind argument is stored under the
     * short key need, and the verify_reason, need and url keys are the ones stepVerifyResult uses
     * again.
     */
    public static @NonNull
    Map<String, String> verifyStart(@NonNull String verifyReason, @NonNull String needBind,
                                    @NonNull String url) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "verify_start");
        map.put("type", "background");
        map.put("verify_reason", verifyReason);
        map.put("need", needBind);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Result half of the verify pair. The event_id string is spelled exactly like the method name,
     * and receivers match on that exact text, so renaming it would also rename the event.
     */
    public static @NonNull
    Map<String, String> verifyReslut(@NonNull String resultId, @NonNull String errorCode,
                                     @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "verify_reslut");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Start payload for the find-phone stage. Its need, reason and ticket_type keys are reused
     * both by stepFindphoneResult and, for need and reason, by exitAccountNfcStart.
     */
    public static @NonNull
    Map<String, String> findPhoneStart(@NonNull String need, @NonNull String reason,
                                       @NonNull String ticketType) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "find_phone_start");
        map.put("type", "background");
        map.put("need", need);
        map.put("reason", reason);
        map.put("ticket_type", ticketType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Result half of the find-phone pair, carrying the shared result trio under a background type.
     */
    public static @NonNull
    Map<String, String> findPhoneResult(@NonNull String resultId, @NonNull String errorCode,
                                        @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "find_phone_result");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Start payload for the completion stage. stepCompleteResult uses the same need and url keys.
     */
    public static @NonNull
    Map<String, String> completeStart(@NonNull String need,
                                      @NonNull String url) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "complete_start");
        map.put("type", "background");
        map.put("need", need);
        map.put("url", url);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Result half of the completion pair. It has the same shape as findPhoneResult and
     * verifyReslut, so only event_id tells these results apart.
     */
    public static @NonNull
    Map<String, String> completeResult(@NonNull String resultId, @NonNull String errorCode,
                                       @NonNull String errorMsg) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "complete_result");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Opens a step trace. Here the step value is free-form and comes from the caller, while each
     * step*Result method below hard-codes its own step name.
     */
    public static @NonNull
    Map<String, String> exitAccountStepStart(@NonNull String step) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_start");
        map.put("step", step);
        map.put("type", "background");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Closes a step trace under the same exit_account_step_result event as the step family, but it
     * puts the caller's step under trace_step instead of step and adds the fixed name traceEnd. A
     * consumer that filters on the step key alone will therefore not see these records.
     */
    public static @NonNull
    Map<String, String> exitAccountStepEnd(@NonNull String trace_step, @NonNull String result,
                                           @NonNull String code,
                                           @NonNull String msg) {
        // A capacity of 9 rounds up to a table of 16 with a threshold of 12, which leaves room for
        // all nine entries.
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "exit_account_step_end");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("name", "traceEnd");
        map.put("trace_step", trace_step);
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Background payload for the exit callback. It adds has_ticket after the result trio, and
     * has_ticket is the same key settingCallback and stepEndResult use.
     */
    public static @NonNull
    Map<String, String> exitCallback(@NonNull String resultId, @NonNull String errorCode,
                                     @NonNull String errorMsg, @NonNull String hasTicket) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_callback");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", errorCode);
        map.put("error_msg", errorMsg);
        map.put("has_ticket", hasTicket);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Slimmer callback payload that has only result_id and has_ticket and no error fields.
     */
    public static @NonNull
    Map<String, String> settingCallback(@NonNull String resultId, @NonNull String hasTicket) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "setting_callback");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("has_ticket", hasTicket);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the protect dialog. The fromType argument is stored under from_id and the
     * openType argument under dialog_type.
     */
    public static @NonNull
    Map<String, String> exitProtectDialog(@NonNull String fromType, @NonNull String openType) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_protect_dialog");
        map.put("type", "view");
        map.put("from_id", fromType);
        map.put("dialog_type", openType);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for a button in the protect dialog. It reuses the from_id and dialog_type keys
     * of exitProtectDialog and adds btn_id, so a click can be joined to the dialog showing that
     * produced it.
     */
    public static @NonNull
    Map<String, String> exitProtectDialogBtn(@NonNull String resultId, @NonNull String code,
                                             @NonNull String btn_id) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_protect_dialog_btn");
        map.put("type", "click");
        map.put("from_id", resultId);
        map.put("dialog_type", code);
        map.put("btn_id", btn_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the cloud-data dialog, with two caller values stored under dialog_type and
     * from_id in that order of puts.
     */
    public static @NonNull
    Map<String, String> exitAccountCloudData(@NonNull String resultId, @NonNull String code) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_cloud_data");
        map.put("type", "view");
        map.put("dialog_type", resultId);
        map.put("from_id", code);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for the cloud-data dialog. Each of its three arguments goes to the key that
     * matches its name: dialog_type, from_id and btn_id.
     */
    public static @NonNull
    Map<String, String> exitAccountCloudDataBtn(@NonNull String dialog_type, @NonNull String fromId,
                                                @NonNull String btn_id) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_cloud_data_btn");
        map.put("type", "click");
        map.put("dialog_type", dialog_type);
        map.put("from_id", fromId);
        map.put("btn_id", btn_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only payload here tagged account_logout instead of account_exist, so a filter on
     * account_exist will not catch it. It takes no arguments and sets event_result to the fixed
     * value page.
     */
    public static @NonNull
    Map<String, String> exitAccountFirstCancelBtn() {
        Map<String, String> map = new HashMap<>(4);
        map.put("event_id", "exit_account_first_cancel_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("log_tag", "account_logout");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for the reminder page. Besides the two caller values it sets event_result to
     * page and page_mode to native_page, both as constants.
     */
    public static @NonNull
    Map<String, String> exitAccountRemindBtn(@NonNull String resultId, @NonNull String btn_id) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_remind_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("from_id", resultId);
        map.put("isNewCloud", btn_id);
        map.put("page_mode", "native_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the reminder. Its free_pd, find_phone and acct_valid keys are the ones
     * exitEntrance also fills, and they take the last three arguments in order.
     */
    public static @NonNull
    Map<String, String> exitAccountRemind(@NonNull String resultId, @NonNull String code,
                                          @NonNull String btn_id, @NonNull String ncMode) {
        Map<String, String> map = new HashMap<>(7);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_remind");
        map.put("type", "view");
        map.put("from_id", resultId);
        map.put("free_pd", code);
        map.put("find_phone", btn_id);
        map.put("acct_valid", ncMode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the NFC dialog, carrying only from_id beyond the fixed fields.
     */
    public static @NonNull
    Map<String, String> exitAccountNfcDialog(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_nfc_dialog");
        map.put("type", "view");
        map.put("from_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for the NFC dialog. It adds btn_id to the from_id that exitAccountNfcDialog
     * carries.
     */
    public static @NonNull
    Map<String, String> exitAccountNfcDialogClk(@NonNull String resultId,
                                                @NonNull String btn_id) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_nfc_dialog_clk");
        map.put("type", "click");
        map.put("from_id", resultId);
        map.put("btn_id", btn_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only payload whose type is request. It otherwise has the same four-field shape as the
     * NFC view events.
     */
    public static @NonNull
    Map<String, String> exitAccountNfcSuccess(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_nfc_success");
        map.put("type", "request");
        map.put("from_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the NFC removal failure dialog, shaped like exitAccountNfcDialog.
     */
    public static @NonNull
    Map<String, String> removeNfcFailDialog(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "remove_nfc_fail_dialog");
        map.put("type", "view");
        map.put("from_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for the NFC removal failure dialog, carrying from_id and btn_id.
     */
    public static @NonNull
    Map<String, String> removeNfcFailDialogClk(@NonNull String resultId,
                                               @NonNull String btn_id) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "remove_nfc_fail_dialog_clk");
        map.put("type", "click");
        map.put("from_id", resultId);
        map.put("btn_id", btn_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload for the NFC removal timeout dialog.
     */
    public static @NonNull
    Map<String, String> removeNfcTimeoutDialog(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "remove_nfc_timeout_dialog");
        map.put("type", "view");
        map.put("from_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click payload for the timeout dialog. Unlike the other dialog-click methods it takes no
     * button id and records only from_id.
     */
    public static @NonNull
    Map<String, String> removeNfcTimeoutDialogClk(@NonNull String resultId) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_exist");
        map.put("event_id", "remove_nfc_timeout_dialog_clk");
        map.put("type", "click");
        map.put("from_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Background start of the NFC stage. Its two arguments go under need and reason, the same keys
     * findPhoneStart uses.
     */
    public static @NonNull
    Map<String, String> exitAccountNfcStart(@NonNull String resultId, @NonNull String code) {
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_nfc_start");
        map.put("type", "background");
        map.put("need", resultId);
        map.put("reason", code);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Background result of the NFC stage. Its three arguments fill result_id, error_code and
     * error_msg in that order.
     */
    public static @NonNull
    Map<String, String> exitAccountNfcResult(@NonNull String resultId, @NonNull String code,
                                             @NonNull String dialog_type) {
        Map<String, String> map = new HashMap<>(6);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_nfc_result");
        map.put("type", "background");
        map.put("result_id", resultId);
        map.put("error_code", code);
        map.put("error_msg", dialog_type);
        return Collections.unmodifiableMap(map);
    }

    /**
     * View payload logged on entry to the exit flow. It combines the free_pd, find_phone and
     * acct_valid fields of exitAccountRemind with clear_data and from_id, eight entries in all.
     */
    public static @NonNull
    Map<String, String> exitEntrance(@NonNull String freePd, @NonNull String findPhone,
                                     @NonNull String acctValid, @NonNull String clear_data, @NonNull String from_id) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_entrance");
        map.put("type", "view");
        map.put("free_pd", freePd);
        map.put("find_phone", findPhone);
        map.put("acct_valid", acctValid);
        map.put("clear_data", clear_data);
        map.put("from_id", from_id);
        return Collections.unmodifiableMap(map);
    }

    /**
     * First of the step*Result family. Each member of this family writes method_id, log_tag,
     * event_id exit_account_step_result, type background, a hard-coded step name, and the caller's
     * result, code and msg, and then adds fields specific to its step.
     */
    public static @NonNull
    Map<String, String> stepInvalidResult(@NonNull String result, @NonNull String code,
                                          @NonNull String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "step_invalid_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "invalid");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for init. After the common eight keys it stores its last four arguments under
     * from_id, openVerEngine, find_phone and acct_valid, in that order.
     */
    public static @NonNull
    Map<String, String> stepInitResult(@NonNull String result, @NonNull String code,
                                       @NonNull String msg, @NonNull String label, @NonNull String latency, @NonNull String hasFree, @NonNull String accountValid) {
        // Twelve entries fit a capacity of 12: it rounds to a table of 16 with a threshold of 0.75
        // × 16 = 12, and twelve does not exceed that threshold.
        Map<String, String> map = new HashMap<>(12);
        map.put("method_id", "step_init_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "init");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("from_id", label);
        map.put("openVerEngine", latency);
        map.put("find_phone", hasFree);
        map.put("acct_valid", accountValid);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for nfcTime. It carries only the common family keys and adds no extra field.
     */
    public static @NonNull
    Map<String, String> stepNfcTimeResult(@NonNull String result, @NonNull
            String code, @NonNull String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "step_nfcTime_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "nfcTime");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for clearData. The extra need_clear key matches the key clearData logs, so the
     * step outcome can be paired with that network event.
     */
    public static @NonNull
    Map<String, String> stepClearDataResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String clear) {
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "step_clearData_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "clearData");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("need_clear", clear);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for bindPhone. The last argument is stored under needBindPhone.
     */
    public static @NonNull
    Map<String, String> stepBindPhoneResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String isVisitor) {
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "step_bindPhone_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "bindPhone");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("needBindPhone", isVisitor);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for verify. Its last three arguments go under verify_reason, need and url, the
     * same keys verifyStart uses, so the stage start and its outcome share a layout.
     */
    public static @NonNull
    Map<String, String> stepVerifyResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String tag, @NonNull String triggerCode, @NonNull String verifyMode) {
        Map<String, String> map = new HashMap<>(11);
        map.put("method_id", "step_verify_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "verify");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("verify_reason", tag);
        map.put("need", triggerCode);
        map.put("url", verifyMode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for protect. The extra value goes under is_protect.
     */
    public static @NonNull
    Map<String, String> stepProtectResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String openAction) {
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "step_protect_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "protect");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("is_protect", openAction);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for findphone. Its last three arguments fill need, reason and ticket_type,
     * mirroring findPhoneStart.
     */
    public static @NonNull
    Map<String, String> stepFindphoneResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String url, @NonNull String tag, @NonNull String triggerMode) {
        Map<String, String> map = new HashMap<>(11);
        map.put("method_id", "step_findphone_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "findphone");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("need", url);
        map.put("reason", tag);
        map.put("ticket_type", triggerMode);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for complete. Its last two arguments fill need and url, the keys completeStart
     * also sets.
     */
    public static @NonNull
    Map<String, String> stepCompleteResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String url, @NonNull String tag) {
        Map<String, String> map = new HashMap<>(10);
        map.put("method_id", "step_complete_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "complete");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("need", url);
        map.put("url", tag);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for cloudTips. Its last three arguments go in order under clear_data, new_cloud
     * and btn_id.
     */
    public static @NonNull
    Map<String, String> stepCloudTipsResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String has_ticket, @NonNull String label, @NonNull String status) {
        Map<String, String> map = new HashMap<>(11);
        map.put("method_id", "step_cloudTips_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "cloudTips");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("clear_data", has_ticket);
        map.put("new_cloud", label);
        map.put("btn_id", status);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for remind. The single extra value is stored under btn_id.
     */
    public static @NonNull
    Map<String, String> stepRemindResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String need) {
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "step_remind_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "remind");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("btn_id", need);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for api. It adds clear_data and req_type, the same pair apiRequest logs.
     */
    public static @NonNull
    Map<String, String> stepApiResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String label, @NonNull String status) {
        Map<String, String> map = new HashMap<>(10);
        map.put("method_id", "step_api_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "api");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("clear_data", label);
        map.put("req_type", status);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for userinfo. The extra keys are from and free_pd; note that this step uses the
     * bare key from and not from_id.
     */
    public static @NonNull
    Map<String, String> stepUserinfoResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String label, @NonNull String status) {
        Map<String, String> map = new HashMap<>(10);
        map.put("method_id", "step_userinfo_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "userinfo");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("from", label);
        map.put("free_pd", status);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for wallet, with a single extra need field.
     */
    public static @NonNull
    Map<String, String> stepWalletResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String need) {
        Map<String, String> map = new HashMap<>(9);
        map.put("method_id", "step_wallet_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "wallet");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("need", need);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for end. It adds has_ticket and finish, and has_ticket is shared with the two
     * callback payloads.
     */
    public static @NonNull
    Map<String, String> stepEndResult(@NonNull String result, @NonNull
            String code, @NonNull String msg, @NonNull String has_ticket, @NonNull String finish) {
        Map<String, String> map = new HashMap<>(10);
        map.put("method_id", "step_end_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "end");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        map.put("has_ticket", has_ticket);
        map.put("finish", finish);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Step result for dispose. Like stepNfcTimeResult it carries only the common family keys,
     * eight entries that reach the capacity-8 table's threshold of 6 and cause one resize.
     */
    public static @NonNull
    Map<String, String> stepDisposeResult(@NonNull String result, @NonNull
            String code, @NonNull String msg) {
        Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "step_dispose_result");
        map.put("log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "dispose");
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg);
        return Collections.unmodifiableMap(map);
    }
}
