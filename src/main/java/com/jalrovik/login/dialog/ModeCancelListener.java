/*
 * Turns a dialog cancel into a call to the wrapped click listener with which 0. Both switch
 * branches do the same thing, so the stored mode does not change the result; unlike
 * LoginCancelListener, nothing is reported.
 */
package com.jalrovik.login.dialog;

import android.content.DialogInterface;

public final class ModeCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final DialogInterface.OnClickListener listener;

    public ModeCancelListener(final int i, final DialogInterface.OnClickListener onClickListener) {
        this.mode = i;
        this.listener = onClickListener;
    }

    public final void onCancel(final DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                final DialogInterface.OnClickListener onClickListener = this.listener;
                final int n = 0;
                onClickListener.onClick(dialogInterface, n);
                return;
            default:
                final DialogInterface.OnClickListener onClickListener2 = this.listener;
                final int n2 = 0;
                onClickListener2.onClick(dialogInterface, n2);
        }
    }
}
