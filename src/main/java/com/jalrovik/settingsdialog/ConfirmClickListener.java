/*
 * Opens the app settings page for the owner's package and reports -5 to the owner's callback. The
 * dialog is dismissed last, so the callback runs before dismiss is called.
 */
package com.jalrovik.settingsdialog;

import android.content.DialogInterface;

import com.jalrovik.acutil.AppInfoUtil2;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DialogPresenter owner;

    public ConfirmClickListener(DialogPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogPresenter owner = this.owner;
        AppInfoUtil2.openAppSettings(owner.context, owner.packageName);
        owner.callback.onResult(-5);
        dialog.dismiss();
    }
}
