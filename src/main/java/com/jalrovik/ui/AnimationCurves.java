/*
 * Offers one shared cubic Bezier interpolator with control points (0.1, 0) and (0.1, 1). Class
 * loading also builds five other curves, which nothing can reach afterwards.
 */
package com.jalrovik.ui;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class AnimationCurves {
    public static final Interpolator STANDARD_INTERPOLATOR = PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);

    // The remaining curves are created but not kept.
    static {
        PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);
        PathInterpolatorCompat.create(0.3f, 0f, 1f, 1f);
        PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f);
        PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f, 1f);
        PathInterpolatorCompat.create(0.4f, 0f, 0.4f, 1f);
    }
}
