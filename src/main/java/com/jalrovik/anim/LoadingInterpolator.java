package com.jalrovik.anim;

import android.animation.TimeInterpolator;

/**
 * Timing of the loading-dot animation: each step runs at an even pace.
 */
public final class LoadingInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
