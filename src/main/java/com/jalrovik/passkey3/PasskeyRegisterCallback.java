/*
 * Reports the outcome of passkey registration and ends the page. Each result shows a success or
 * failure toast on the stored activity, then tells the ConfirmDialog's optional callback and
 * closes its page. On failure the message is also logged, while the code is not used.
 */
package com.jalrovik.passkey3;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;

public final class PasskeyRegisterCallback implements ResultCallback {
    public final ConfirmDialog confirmDialog;
    public final FragmentActivity activity;

    public PasskeyRegisterCallback(ConfirmDialog confirmDialog, FragmentActivity fragmentActivity) {
        this.confirmDialog = confirmDialog;
        this.activity = fragmentActivity;
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onFailure(int code, String message) {
        CallbackHelper.logWithTag("passkeyRegistrationSafe onFailure:", message, "AcScanPermissionFragment");
        ToastUtils.show(this.activity, R.string.ac_string_toast_passkey_verify_fail);
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        // The callback, when set, is told first. closePage runs whether or not a callback exists.
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onSuccess(Object result) {
        Logger2.info("AcScanPermissionFragment", "passkeyRegistrationSafe onSuccess");
        ToastUtils.show(this.activity, R.string.ac_string_toast_passkey_verify_success);
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        // Success ends the page the same way as failure. Only the toast and the log line differ.
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }
}
