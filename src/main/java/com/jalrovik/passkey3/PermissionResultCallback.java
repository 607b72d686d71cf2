package com.jalrovik.passkey3;

import android.os.Bundle;

import com.jalrovik.fragmentresult.FragmentResultCallback;

/**
 * Any fragment result, whatever its key or bundle, closes the flow.
 */
public final class PermissionResultCallback implements FragmentResultCallback {
    public final ConfirmDialog confirmDialog;

    public PermissionResultCallback(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override // com.jalrovik.fragmentresult.FragmentResultCallback
    public final void onResult(Bundle bundle, String key) {
        ConfirmDialog confirmDialog = this.confirmDialog;
        // Notify the owner first, then finish; a null callback is skipped.
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onDismiss();
        }
        confirmDialog.finish();
    }
}
