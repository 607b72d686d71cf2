package com.jalrovik.logging;

/**
 * Log-side state of the account log: whether the user has passed the CTA (privacy consent) check.
 * The consent listener sets the flag once consent arrives; it stays false until then.
 */
public final class AccountLogUtil {
    public static volatile boolean ctaPassed;

    private AccountLogUtil() {
    }
}
