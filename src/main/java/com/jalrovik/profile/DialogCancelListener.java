/*
 * Click listener for dialog Cancel buttons: every classId value, 0 included, cancels the dialog,
 * which in turn triggers the owning dialog fragment's onCancel.
 */
package com.jalrovik.profile;

import android.content.DialogInterface;

public final class DialogCancelListener
        implements DialogInterface.OnClickListener {
    public final int classId;

    public DialogCancelListener(int i) {
        this.classId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0:
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
