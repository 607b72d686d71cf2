/*
 * Confirm-dialog callback that, when the dialog asks to finish its page, logs a rescan note and
 * closes the AccountCaptureActivity it was built with.
 */
package com.jalrovik.usercenter2;

import com.jalrovik.log.Logger2;
import com.jalrovik.passkey3.ConfirmDialog;
import com.platform.account.userinfo.ui.AccountCaptureActivity;

public final class CaptureFinishCallback implements ConfirmDialog.ConfirmDialogCallback {

    public final AccountCaptureActivity activity;

    public CaptureFinishCallback(AccountCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinishPage() {
        Logger2.log("AccountCaptureActivity", "needReScan finishPage");
        // The activity reference is held from construction until this call, so the callback must
        // not outlive that activity.
        activity.finish();
    }
}
