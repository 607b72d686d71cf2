/*
 * Fades a drawable in and scales it up on each animation frame. Mode 0 sets alpha f and scale q,
 * and any other mode sets g and r. Both map the fraction linearly: 0.5 gives alpha (int) 127.5 =
 * 127 and scale 0.85.
 */
package com.jalrovik.progress;

import android.animation.ValueAnimator;

import com.garberex.appcompat.progressbar.a_2;

public final class ProgressScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final a_2 drawable;

    public ProgressScaleListener(a_2 drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            default: {
                float fraction = valueAnimator.getAnimatedFraction();
                // Scale runs from 0.7 at the start to 1.0 at the end.
                drawable.r = 0.3F * fraction + 0.7F;
                drawable.g = (int) (fraction * 255.0F);
                drawable.invalidateSelf();
                return;
            }
            case 0: {
                float fraction = valueAnimator.getAnimatedFraction();
                drawable.f = (int) (255.0F * fraction);
                drawable.q = fraction * 0.3F + 0.7F;
                drawable.invalidateSelf();
            }
        }
    }
}
