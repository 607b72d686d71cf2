package com.jalrovik.g0;

/**
 * Result of the wallet card removal that runs during logout (dialogs, NFC removal, retries).
 */
public interface DialogCallback {

    /**
     * @param code       result code of the removal, e.g. -322068 when the user ignores a failure
     * @param isContinue true when the logout may go on
     * @param msg        readable description of the result
     */
    void onResult(int code, boolean isContinue, String msg);
}
