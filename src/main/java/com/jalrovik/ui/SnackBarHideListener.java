/*
 * Removes a custom snack bar once its hide animation ends. It sets the bar to GONE and detaches it
 * from the parent group held in field a.
 */
package com.jalrovik.ui;

import android.animation.Animator;
import android.view.ViewGroup;

import com.garberex.appcompat.snackbar.COUICustomSnackBar;

public final class SnackBarHideListener implements Animator.AnimatorListener {
    // The Snack bar.
    public final COUICustomSnackBar snackBar;

    public SnackBarHideListener(COUICustomSnackBar customSnackBar) {
        this.snackBar = customSnackBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = COUICustomSnackBar.m;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = COUICustomSnackBar.m;
        COUICustomSnackBar bar = this.snackBar;
        // 8 is View.GONE, so the bar stops taking space before it is detached.
        bar.setVisibility(8);
        ViewGroup parent = bar.a;
        // A bar that was never attached leaves a null here, and then only the visibility change
        // applies.
        if (parent != null) {
            parent.removeView(bar);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
