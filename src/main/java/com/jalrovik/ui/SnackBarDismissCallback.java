package com.jalrovik.ui;

import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.snackbar.COUISnackBar;
import com.jalrovik.spring.DismissAnimation;

public final class SnackBarDismissCallback implements DismissAnimation.EndListener {
    public final COUISnackBar snackBar;
    public final boolean keepOnDismiss;

    public SnackBarDismissCallback(COUISnackBar cOUISnackBar) {
        this.snackBar = cOUISnackBar;
        this.keepOnDismiss = false;
    }

    @Override
    public final void onDismiss(DismissAnimation animation, boolean canceled, float value) {
        if (!this.keepOnDismiss) {
            View view = this.snackBar.i;
            if (view != null) {
                view.setVisibility(8);
            }
            ViewGroup viewGroup = this.snackBar.h;
            if (viewGroup != null) {
                viewGroup.removeView(this.snackBar.m);
            }
        }
    }
}
