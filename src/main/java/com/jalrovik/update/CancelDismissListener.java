package com.jalrovik.update;

import android.content.DialogInterface;

/**
 * Cancel does nothing here beyond what the platform already does when it dismisses the dialog.
 */
public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // nothing to do on cancel
    }
}
