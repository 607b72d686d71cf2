package com.jalrovik.market;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the market-upgrade dialog's host activity once the dialog goes away, however it was
 * dismissed.
 */
public final class MarketDialogListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public MarketDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
