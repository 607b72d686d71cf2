package com.jalrovik.iy;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Click listener that records a dialog choice into a shared reference. Every mode, including 0,
 * stores "dialog_negative".
 */
public final class ResultClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AtomicReference result;

    public ResultClickListener(AtomicReference atomicReference, int i) {
        this.mode = i;
        this.result = atomicReference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index passed to onClick is ignored; only the mode picks the stored value.
        switch (this.mode) {
            case 0:
                this.result.set("dialog_negative");
                return;
            default:
                this.result.set("dialog_negative");
                return;
        }
    }
}
