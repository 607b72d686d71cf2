package com.jalrovik.panel;

import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;

/**
 * Cancels the dialog on a scrim tap only when it is cancelable, cancels on outside touches and is showing.
 */
public final class ScrimClickListener implements View.OnClickListener {
    public final COUIBottomSheetDialog panel;

    public ScrimClickListener(COUIBottomSheetDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        COUIBottomSheetDialog panel = this.panel;
        if (panel.isCancelable() && panel.isShowing() && panel.isCanceledOnTouchOutside()) {
            panel.cancel();
        }
    }
}
