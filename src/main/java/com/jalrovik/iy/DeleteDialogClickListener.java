/*
 * Writes a click result into a shared AtomicReference: mode 0 stores "dialog_positive" and every
 * other mode stores "dialog_neutral", for the dialog's dismiss listener to read.
 */
package com.jalrovik.iy;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

public final class DeleteDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AtomicReference result;

    /**
     * Arguments come in reference-then-mode order, the reverse of the field order.
     */
    public DeleteDialogClickListener(AtomicReference atomicReference, int i) {
        this.mode = i;
        this.result = atomicReference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                this.result.set("dialog_positive");
                return;
            default:
                this.result.set("dialog_neutral");
                return;
        }
    }
}
