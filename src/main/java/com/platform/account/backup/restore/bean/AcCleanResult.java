/*
 * Outcome of a clean step as a code and a message. The private constructor forces use of the
 * factories; both createSuccess forms set code 200 with a default or given message, and
 * createError stores whatever code it gets, 200 included.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

@Keep
public class AcCleanResult {
    private    int    result;
    private String message;

    private AcCleanResult(int res, String message) {
        this.result = res;
        this.message = message;
    }

    public static AcCleanResult createSuccess() {
        return new AcCleanResult(200, "success");
    }

    public static AcCleanResult createSuccess(String msg) {
        return new AcCleanResult(200, msg);
    }

    public static AcCleanResult createError(int result, String message) {
        return new AcCleanResult(result, message);
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }
}
