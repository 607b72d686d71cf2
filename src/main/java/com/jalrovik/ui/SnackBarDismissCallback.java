/*
 * Finishes a snack bar's dismissal when its dynamic animation stops. It sets the view in field i
 * to GONE and removes the view in m from the group in h.
 */
package com.jalrovik.ui;

import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.snackbar.COUISnackBar;
import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SnackBarDismissCallback implements DynamicAnimation.OnAnimationEndListener {
    public final COUISnackBar snackBar;
    public final boolean keepOnDismiss;

    public SnackBarDismissCallback(COUISnackBar cOUISnackBar) {
        this.snackBar = cOUISnackBar;
        // The only constructor sets this to false, so the cleanup in onAnimationEnd always runs.
        this.keepOnDismiss = false;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // The cleanup runs whether the animation finished or was canceled, because the canceled
        // flag is not checked.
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
