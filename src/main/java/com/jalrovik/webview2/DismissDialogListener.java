/*
 * Dismisses the dialog whichever button was pressed.
 */
package com.jalrovik.webview2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
