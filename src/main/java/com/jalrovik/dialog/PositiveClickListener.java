/*
 * Routes a positive-button click to the builder's positiveListener, read at click time, passing
 * the dialog and DialogInterface.BUTTON_POSITIVE as if the dialog had dispatched it.
 */
package com.jalrovik.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final ConfirmDialogBuilder owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public PositiveClickListener(ConfirmDialogBuilder owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
