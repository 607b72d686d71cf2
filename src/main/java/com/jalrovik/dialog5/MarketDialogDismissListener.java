/*
 * Dismiss listener that closes the dialog and then finishes the owning MarketDialogActivity, so
 * the activity ends together with its dialog.
 */
package com.jalrovik.dialog5;

import android.content.DialogInterface;

import com.platform.account.deeplink.ui.MarketDialogActivity;

public final class MarketDialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The activity to finish, fixed at construction.
     */
    public final MarketDialogActivity activity;

    public MarketDialogDismissListener(MarketDialogActivity marketDialogActivity) {
        this.activity = marketDialogActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = MarketDialogActivity.DEFAULT_CODE;
        MarketDialogActivity marketDialogActivity = this.activity;
        dialogInterface.dismiss();
        marketDialogActivity.finish();
    }
}
