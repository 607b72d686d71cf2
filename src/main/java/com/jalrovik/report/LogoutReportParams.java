/*
 * Builds the statistic map of each logout step by passing its arguments to the matching
 * AccountLogoutTrace builder after turning every null argument into an empty string. The class
 * keeps no state, so the builders are independent and may be called in any order. Each returns
 * whatever map the trace builder gives back.
 */
package com.jalrovik.report;

import androidx.annotation.NonNull;

import com.platform.account.sign.AccountLogoutTrace;

import java.util.Map;

/**
 * Statistic parameters of the logout steps (verify, remind, user info, wallet). Every builder
 * hands over to {@link AccountLogoutTrace}, so the events carry the same keys as the ones the
 * logout chain of the sign module reports.
 */
public final class LogoutReportParams {

    private LogoutReportParams() {
    }

    @NonNull
    public static Map<String, String> buildVerifyStartParams(String verifyReason, String needBind, String url) {
        return AccountLogoutTrace.verifyStart(nonNull(verifyReason), nonNull(needBind), nonNull(url));
    }

    @NonNull
    public static Map<String, String> buildVerifyResultParams(String resultId, String errorCode, String errorMsg) {
        return AccountLogoutTrace.verifyReslut(nonNull(resultId), nonNull(errorCode), nonNull(errorMsg));
    }

    @NonNull
    public static Map<String, String> buildStepVerifyResultParams(String result, String code, String msg,
                                                                  String tag, String triggerCode, String verifyMode) {
        // The six values go over by position, so their order here must stay the same as the
        // parameter order of stepVerifyResult, or values end up under the wrong keys.
        return AccountLogoutTrace.stepVerifyResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(tag), nonNull(triggerCode), nonNull(verifyMode));
    }

    @NonNull
    public static Map<String, String> buildStepRemindResultParams(String result, String code, String msg,
                                                                  String need) {
        return AccountLogoutTrace.stepRemindResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(need));
    }

    @NonNull
    public static Map<String, String> buildStepUserinfoResultParams(String result, String code, String msg,
                                                                    String label, String status) {
        return AccountLogoutTrace.stepUserinfoResult(nonNull(result), nonNull(code), nonNull(msg),
                nonNull(label), nonNull(status));
    }

    @NonNull
    public static Map<String, String> buildStepWalletResultParams(String result, String code, String msg,
                                                                  String need) {
        return AccountLogoutTrace.stepWalletResult(nonNull(result), nonNull(code), nonNull(msg), nonNull(need));
    }

    /**
     * Only null is replaced, so no builder hands a null value to the trace code; every other
     * value, the empty string included, passes through unchanged. For example, nonNull(null) gives
     * "" and nonNull("0") gives "0".
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
