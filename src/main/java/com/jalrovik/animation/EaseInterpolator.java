package com.jalrovik.animation;

import android.view.animation.PathInterpolator;

/**
 * The widget kit's standard ease curve: a quick start that settles softly, the cubic Bézier
 * (0.3, 0) (0.1, 1).
 */
public class EaseInterpolator extends PathInterpolator {

    public EaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
