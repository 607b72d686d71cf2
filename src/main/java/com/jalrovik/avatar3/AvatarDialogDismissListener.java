/*
 * Clears the owning picker fragment's dialogShowing flag whenever the avatar choice dialog closes,
 * so saved state will not reopen it.
 */
package com.jalrovik.avatar3;

import android.content.DialogInterface;

/**
 *  头像dialog关闭监听
 */
public final class AvatarDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AvatarPickerFragment owner;

    public AvatarDialogDismissListener(AvatarPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.dialogShowing = false;
    }
}
