/*
 * Consumes the back key (keycode 4, KeyEvent.KEYCODE_BACK) by returning true, so a dialog ignores
 * it; every other key gets default handling.
 */
package com.jalrovik.dialog4;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override  // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {
            return true;
        }
        return false;
    }
}
