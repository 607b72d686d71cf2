/*
 * Ends the scan page on both results of a permission dialog. Allowed and denied each log a line,
 * tell the ConfirmDialog's callback if one is set, and then close the page through that same
 * ConfirmDialog.
 */
package com.jalrovik.passkey3;

import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.log.Logger2;

public final class CameraPermissionCallback implements PermissionDialogHelper.Callback2 {
    public final ConfirmDialog confirmDialog;

    public CameraPermissionCallback(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override // com.jalrovik.dialog.PermissionDialogHelper.Callback2
    public final void onAllowed() {
        Logger2.info("AcScanPermissionFragment", "mCameraLauncher gotoSettings");
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        // The callback is optional. When it is null, only closePage runs, so the page still closes
        // in either case.
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }

    @Override // com.jalrovik.dialog.PermissionDialogHelper.Callback2
    public final void onDenied() {
        Logger2.info("AcScanPermissionFragment", "mCameraLauncher onCancel");
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }
}
