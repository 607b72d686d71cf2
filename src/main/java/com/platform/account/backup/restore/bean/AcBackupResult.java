/*
 * Outcome of a backup step as a code and a message, built only through static factories because
 * the constructor is private. Both success forms fix the code at 200, with the message "success"
 * or a caller's text, while createError stores any code and message.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

@Keep
public class AcBackupResult {
    private int    result;
    private String message;

    private AcBackupResult(int res, String message) {
        this.result = res;
        this.message = message;
    }

    public static AcBackupResult createSuccess() {
        return new AcBackupResult(200, "success");
    }

    public static AcBackupResult createSuccess(String msg) {
        return new AcBackupResult(200, msg);
    }

    public static AcBackupResult createError(int result, String message) {
        return new AcBackupResult(result, message);
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }
}
