package com.jalrovik.loginsource;

/**
 * Why the token-invalid page sends the user to sign in again: the button the user chose for the
 * expiry cause the server reported (relogin after another login, a frozen account, a cleared
 * account, or a kicked-out session).
 */
public enum LoginSources {
    /** Expiry cause OTHER_RELOGIN: sign in again with the bound mobile number or email. */
    TOKEN_INVALID_RELOGIN,
    /** Expiry cause VIA_SELF_FREEZE: the account was frozen by its owner. */
    TOKEN_INVALID_FREEZE,
    /** Expiry cause VIA_CLEAR: the account was cleared. */
    TOKEN_INVALID_CLEAR,
    /** Expiry cause VIA_SECURITY_KICKOUT: the session was ended for security. */
    TOKEN_INVALID_KICKOUT
}
