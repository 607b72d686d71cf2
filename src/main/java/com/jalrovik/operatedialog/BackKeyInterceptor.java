/*
 * Dialog key listener that swallows the back key, so the dialog it is attached to cannot be closed
 * with back; every other key passes through unhandled.
 */
package com.jalrovik.operatedialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.log.Logger2;

public final class BackKeyInterceptor implements DialogInterface.OnKeyListener {
    public BackKeyInterceptor() {
    }

    /**
     * Returning true consumes the event; the key action is not checked, so both the down and up
     * events of back are swallowed.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == i) {
            Logger2.info("AcOperaDialogAgent", "ResaleMobileDialog intercept KEYCODE_BACK");
            return true;
        }
        return false;
    }
}
