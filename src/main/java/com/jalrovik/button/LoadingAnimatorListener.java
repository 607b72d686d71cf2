package com.jalrovik.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.button.COUILoadingButton;

/**
 * Repeats the dot animation of a loading button for as long as the button stays loading.
 */
public final class LoadingAnimatorListener extends AnimatorListenerAdapter {
    public final COUILoadingButton button;

    public LoadingAnimatorListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (button.D0 == 1 && button.P0 != null) {
            button.P0.start();
        }
    }
}
