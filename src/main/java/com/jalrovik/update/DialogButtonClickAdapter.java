/*
 * Forwards a DialogInterface button click to the owning UpdateDialog, reading its
 * ButtonClickListener at click time, so a listener set after construction still takes effect.
 */
package com.jalrovik.update;

import android.content.DialogInterface;

public final class DialogButtonClickAdapter implements DialogInterface.OnClickListener {
    public final UpdateDialog dialog;

    public DialogButtonClickAdapter(UpdateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.buttonListener.onButtonClick(which);
    }
}
