package com.jalrovik.restore;

/**
 * Restoring the account token from the backup.
 */
public final class TokenRestore {

    private TokenRestore() {
    }

    /** Told on the main thread how a restore ended. */
    public interface Callback {

        /** The restore left an account logged in. */
        void onRestoreSuccess();

        /** No account is logged in after the restore. */
        void onRestoreFailed();
    }
}
