/*
 * Reloads the lockscreen settings fragment's verification status, passing true, every time the
 * attached dialog is dismissed, with no flag to suppress it.
 */
package com.jalrovik.fingerprint;

import android.content.DialogInterface;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;

    public ActivityDismissListener(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.loadVerifyStatus(true);
    }
}
