package com.jalrovik.tab;

import android.view.animation.DecelerateInterpolator;

import com.jalrovik.interpolator.EntryInterpolator;
import com.jalrovik.interpolator.ExitInterpolator;
import com.jalrovik.interpolator.StandardInterpolator;
import com.jalrovik.motion.MotionCurve;

public final class AnimationConstants {
    public static final StandardInterpolator interpolator;

    static {
        new MotionCurve();
        interpolator = new StandardInterpolator();
        new EntryInterpolator();
        new ExitInterpolator();
        new DecelerateInterpolator();
    }
}
