/*
 * Runs when the password dialog appears. It stores the dialog's positive button on the presenter
 * and enables it only if the password field already holds text; an empty field leaves it disabled
 * until typing starts.
 */
package com.jalrovik.safevalidate;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class ValidateShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final ValidateDialogPresenter presenter;
    public ValidateShowListener(ValidateDialogPresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE, the validate button.
        Button button = dialog.getButton(-1);
        ValidateDialogPresenter validateDialogPresenter = presenter;
        validateDialogPresenter.confirmButton = button;
        validateDialogPresenter.confirmButton.setEnabled(!TextUtils.isEmpty(validateDialogPresenter.passwordInput.getInputContent()));
    }
}
