/*
 * Reloads the lockscreen settings fragment's verification status with true when its dialog is
 * dismissed, unless skipRestore is set, in which case dismissing does nothing.
 */
package com.jalrovik.fingerprint;

import android.content.DialogInterface;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class LockscreenDismissListener implements DialogInterface.OnDismissListener {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;
    public final boolean skipRestore;

    public LockscreenDismissListener(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, boolean skipRestore) {
        this.activity = activity;
        this.skipRestore = skipRestore;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!skipRestore) {
            activity.loadVerifyStatus(true);
        }
    }
}
