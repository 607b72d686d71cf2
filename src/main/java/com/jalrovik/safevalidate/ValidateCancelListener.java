/*
 * Turns a user cancel of the password dialog, such as a back press, into a failure event whose
 * reason is VERIFY_RESULT_CODE_CANCEL.
 */
package com.jalrovik.safevalidate;

import android.content.DialogInterface;

public final class ValidateCancelListener implements DialogInterface.OnCancelListener {
    public final ValidateDialogPresenter presenter;
    public ValidateCancelListener(ValidateDialogPresenter to) {
        presenter = to;
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        presenter.getClass();
        ValidateDialogPresenter.postFailEvent("VERIFY_RESULT_CODE_CANCEL");
    }
}
