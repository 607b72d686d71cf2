/*
 * Calls the notification snack bar's d() when its animator ends; start, repeat and cancel events
 * are ignored.
 */
package com.jalrovik.ui;

import android.animation.Animator;

import com.garberex.appcompat.snackbar.COUINotificationSnackBar;

public final class SnackBarDismissListener implements Animator.AnimatorListener {
    // The Snack bar.
    public final COUINotificationSnackBar snackBar;

    public SnackBarDismissListener(COUINotificationSnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so d() also runs after a
        // cancel.
        this.snackBar.d();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
