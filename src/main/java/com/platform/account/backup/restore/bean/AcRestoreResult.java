/*
 * Outcome of a restore, pairing a code and a message with the AcRestoreData it produced; isSuccess
 * treats only code 200 as success.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

@Keep
public class AcRestoreResult {
    private int    result;
    private String message;
    private AcRestoreData restoreData;

    /**
     * Leaves restoreData null; createError uses it, so error results carry no data unless
     * setRestoreData is called later.
     */
    private AcRestoreResult(int res, String message) {
        this.result = res;
        this.message = message;
    }

    /**
     * Lets callers pair any code with data; for example, code 500 with a data object still makes
     * isSuccess return false.
     */
    public AcRestoreResult(int res, String message, AcRestoreData restoreData) {
        this.result = res;
        this.message = message;
        this.restoreData = restoreData;
    }

    public static AcRestoreResult createSuccess(AcRestoreData restoreData) {
        return new AcRestoreResult(200, "success", restoreData);
    }

    public static AcRestoreResult createError(int result, String message) {
        return new AcRestoreResult(result, message);
    }

    public boolean isSuccess() {
        return result == 200;
    }

    public String getMessage() {
        return message;
    }

    public AcRestoreData getRestoreData() {
        return restoreData;
    }

    public int getResult() {
        return result;
    }

    public void setRestoreData(AcRestoreData restoreData) {
        this.restoreData = restoreData;
    }
}
