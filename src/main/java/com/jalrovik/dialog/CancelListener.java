/*
 * Forwards a dialog cancel to the given Context when that Context implements DismissCallback, by
 * calling onDismissed; for any other Context the cancel is ignored.
 */
package com.jalrovik.dialog;

import android.content.Context;
import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public CancelListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Context context2 = this.context;
        if (context2 instanceof DismissCallback) {
            DismissCallback dismissCallback = (DismissCallback) context2;
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }
}
