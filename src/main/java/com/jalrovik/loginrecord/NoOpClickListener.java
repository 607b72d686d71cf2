/*
 * Dialog click listener that ignores every click, for buttons needing no action.
 */
package com.jalrovik.loginrecord;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
