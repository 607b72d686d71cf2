/*
 * Handles the set button of the fingerprint lock dialog. It reports the click, marks the fragment
 * as requesting unless skipRestore is set, and starts an activity from a decoded intent action. If
 * that launch throws, it retries once with a second intent.
 */
package com.jalrovik.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class FingerprintSettingClickListener implements DialogInterface.OnClickListener {
    public final AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity;
    public final boolean skipRestore;

    public FingerprintSettingClickListener(AcFingerprintLockscreenActivity.LockscreenSettingsFragment activity, boolean skipRestore) {
        this.activity = activity;
        this.skipRestore = skipRestore;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StatisticsTracker.TrackerHolder.INSTANCE.report(activity.getSourceInfo(), null, CommonHelper.fingerLockDialogButtonClickEvent("1", "set"));
        if (!skipRestore) {
            // The requesting flag stays set even if both launches below fail, since failures are
            // only logged.
            activity.requesting = true;
        }
        try {
            activity.startActivity(new Intent(XorStrings.xorDecode("")));
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("fingerClicked ");
            FindPhoneCallbacks.logErrorFromException(e, sb, "AcFingerprintLockscreenActivity");
            // Second attempt; if it also fails, the error is logged and the click has no further
            // effect.
            try {
                activity.startActivity(new Intent(XorStrings.xorDecode("")));
            } catch (Exception e2) {
                StringBuilder sb2 = new StringBuilder("fingerClicked ");
                FindPhoneCallbacks.logErrorFromException(e2, sb2, "AcFingerprintLockscreenActivity");
            }
        }
    }
}
