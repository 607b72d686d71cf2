package com.jalrovik.account;

import com.jalrovik.callback.VerifyCallback;

/**
 * Stand-in for the password-free (ticket) sign-in that is tried when no account data exists on the
 * device. That sign-in service is not in this build, so the check answers false and the caller
 * opens the normal login.
 */
public final class AccountStateChecker {

    private static final AccountStateChecker INSTANCE = new AccountStateChecker();

    private AccountStateChecker() {
    }

    public static AccountStateChecker getInstance() {
        return INSTANCE;
    }

    /** Reports whether an account could be signed in without the user; always false here. */
    public void check(VerifyCallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
    }
}
