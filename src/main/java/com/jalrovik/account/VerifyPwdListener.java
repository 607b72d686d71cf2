/*
 * Receives whether logout may go ahead after the find phone check.
 */
package com.jalrovik.account;

public interface VerifyPwdListener {
    void onVerifyPwdResult(boolean canLogout);
}
