/*
 * Button handler whose kind, fixed at construction, chooses how the dialog closes; the pressed
 * button index is ignored.
 */
package com.jalrovik.avatar;

import android.content.DialogInterface;

/**
 * Dismisses the dialog for kind 0 and cancels it otherwise.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                // cancel() also fires any OnCancelListener before dismissing; dismiss() skips it.
                dialog.cancel();
                break;
            }
        }
    }
}
