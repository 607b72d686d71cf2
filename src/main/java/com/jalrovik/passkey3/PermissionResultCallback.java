/*
 * Ends the scan page whenever a fragment result arrives, whatever its key or bundle: the
 * ConfirmDialog's callback is told if one is set, and then its page is closed.
 */
package com.jalrovik.passkey3;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class PermissionResultCallback implements FragmentResultListener {
    public final ConfirmDialog confirmDialog;

    public PermissionResultCallback(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String key, Bundle bundle) {
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }
}
