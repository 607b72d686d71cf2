/*
 * Builds the parameter maps of the logout statistics events, keeping no state between calls. Each
 * build method maps every null argument to "" through nonNull, passes the arguments in the given
 * order to the matching AccountLogoutTrace method and returns its map directly. Every
 * buildStep...ResultParams method starts with result, code and msg and adds the fields of its
 * step, while the start builders and the check/complete result builders take other sets.
 */
package com.jalrovik.stat;

import androidx.annotation.NonNull;

import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.external.business.findphone.util.AcFindPhoneUtil;
import com.platform.account.sign.AccountLogoutTrace;

import java.util.Map;

/**
 * Statistic parameters of the logout steps (init, protect, find phone, complete, cloud tips, end).
 * Every builder hands over to {@link AccountLogoutTrace}, so the events carry the same keys as the
 * ones the logout chain of the sign module reports.
 */
public final class StatUtils {

    /**
     * Static helpers only; no instance is made.
     */
    private StatUtils() {
    }

    /**
     * "true" when find-phone is really open, "false" when it is really closed, "" otherwise.
     */
    @NonNull
    public static String getSwitchStatusString(FindPhoneSwitchStatusBean status) {
        // Hands the bean straight through, without the nonNull mapping the builders use.
        return AcFindPhoneUtil.switchStatusToBooleanString(status);
    }

    /**
     * Seven strings go positionally to stepInitResult; as all are String, two swapped arguments
     * still compile, so keep the order.
     */
    @NonNull
    public static Map<String, String> buildStepInitResultParams(String result, String code, String msg,
                                                                String label, String latency,
                                                                String hasFree, String accountValid) {
        return AccountLogoutTrace.stepInitResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(label), nonNull(latency), nonNull(hasFree), nonNull(accountValid));
    }

    /**
     * Protect step outcome plus openAction.
     */
    @NonNull
    public static Map<String, String> buildStepProtectResultParams(String result, String code, String msg,
                                                                   String openAction) {
        return AccountLogoutTrace.stepProtectResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(openAction));
    }

    /**
     * Takes protectStatus and resultId in place of the result, code and msg triple.
     */
    @NonNull
    public static Map<String, String> buildProtectCheckResultParams(String protectStatus, String resultId,
                                                                    String errorCode, String errorMsg) {
        return AccountLogoutTrace.protectCheckResult(nonNull(protectStatus), nonNull(resultId),
                nonNull(errorCode), nonNull(errorMsg));
    }

    /**
     * Carries no result, code or msg, only need, reason and ticketType.
     */
    @NonNull
    public static Map<String, String> buildFindPhoneStartParams(String need, String reason, String ticketType) {
        return AccountLogoutTrace.findPhoneStart(nonNull(need), nonNull(reason), nonNull(ticketType));
    }

    /**
     * Adds url, tag and triggerMode after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepFindPhoneResultParams(String result, String code, String msg,
                                                                     String url, String tag, String triggerMode) {
        return AccountLogoutTrace.stepFindphoneResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(url), nonNull(tag), nonNull(triggerMode));
    }

    /**
     * Start event of the complete step, with only need and url.
     */
    @NonNull
    public static Map<String, String> buildCompleteStartParams(String need, String url) {
        return AccountLogoutTrace.completeStart(nonNull(need), nonNull(url));
    }

    /**
     * Uses resultId, errorCode and errorMsg, like buildProtectCheckResultParams.
     */
    @NonNull
    public static Map<String, String> buildCompleteResultParams(String resultId, String errorCode, String errorMsg) {
        return AccountLogoutTrace.completeResult(nonNull(resultId), nonNull(errorCode), nonNull(errorMsg));
    }

    /**
     * Adds url and tag after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepCompleteResultParams(String result, String code, String msg,
                                                                    String url, String tag) {
        return AccountLogoutTrace.stepCompleteResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(url), nonNull(tag));
    }

    /**
     * Adds hasTicket, label and status after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepCloudTipsResultParams(String result, String code, String msg,
                                                                     String hasTicket, String label, String status) {
        return AccountLogoutTrace.stepCloudTipsResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(hasTicket), nonNull(label), nonNull(status));
    }

    /**
     * Adds hasTicket and finish after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepEndResultParams(String result, String code, String msg,
                                                               String hasTicket, String finish) {
        return AccountLogoutTrace.stepEndResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(hasTicket), nonNull(finish));
    }

    /**
     * A null step name is sent as "".
     */
    @NonNull
    public static Map<String, String> buildExitAccountStepStartParams(String step) {
        return AccountLogoutTrace.exitAccountStepStart(nonNull(step));
    }

    /**
     * Takes the step name first, then result, code and msg.
     */
    @NonNull
    public static Map<String, String> buildExitAccountStepEndParams(String step, String result, String code,
                                                                    String msg) {
        return AccountLogoutTrace.exitAccountStepEnd(nonNull(step), nonNull(result), nonNull(code), nonNull(msg));
    }

    /**
     * Only the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepInvalidResultParams(String result, String code, String msg) {
        return AccountLogoutTrace.stepInvalidResult(nonNull(result), nonNull(code), nonNull(msg));
    }

    /**
     * Adds the clear value after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepClearDataResultParams(String result, String code, String msg,
                                                                     String clear) {
        return AccountLogoutTrace.stepClearDataResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(clear));
    }

    /**
     * Adds isVisitor after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepBindPhoneResultParams(String result, String code, String msg,
                                                                     String isVisitor) {
        return AccountLogoutTrace.stepBindPhoneResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(isVisitor));
    }

    /**
     * Adds need after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepRemindResultParams(String result, String code, String msg,
                                                                  String need) {
        return AccountLogoutTrace.stepRemindResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(need));
    }

    /**
     * Adds label and status after the common triple.
     */
    @NonNull
    public static Map<String, String> buildStepApiResultParams(String result, String code, String msg,
                                                               String label, String status) {
        return AccountLogoutTrace.stepApiResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(label),
                nonNull(status));
    }

    /**
     * Same argument shape as buildStepRemindResultParams, but goes to stepWalletResult.
     */
    @NonNull
    public static Map<String, String> buildStepWalletResultParams(String result, String code, String msg,
                                                                  String need) {
        return AccountLogoutTrace.stepWalletResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(need));
    }

    /**
     * Only null is replaced: nonNull(null) gives "", while nonNull("") and nonNull("0") come back
     * unchanged.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
