package com.jalrovik.ui;

import android.view.animation.Interpolator;

import com.jalrovik.interpolator.PathInterpolatorFactory;

public final class AnimationCurves {
    public static final Interpolator STANDARD_INTERPOLATOR = PathInterpolatorFactory.create(0.1f, 0f, 0.1f, 1f);

    // The remaining curves are created but not kept.
    static {
        PathInterpolatorFactory.create(0.1f, 0f, 0.1f, 1f);
        PathInterpolatorFactory.create(0.3f, 0f, 1f, 1f);
        PathInterpolatorFactory.create(0.3f, 0f, 0.1f, 1f);
        PathInterpolatorFactory.create(0.22f, 0.34f, 0.05f, 1f);
        PathInterpolatorFactory.create(0.4f, 0f, 0.4f, 1f);
    }
}
