/*
 * Dismisses the dialog and then reports -3 to the owner's callback, whichever button triggered it.
 */
package com.jalrovik.settingsdialog;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final DialogPresenter owner;

    public CancelClickListener(DialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.callback.onResult(-3);
    }
}
