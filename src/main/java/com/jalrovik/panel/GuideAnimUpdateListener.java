/*
 * On each animation frame, passes the animator's current value to the behavior's
 * PanelShapeDrawable i0 as its interpolation.
 */
package com.jalrovik.panel;

import android.animation.ValueAnimator;

import com.garberex.appcompat.panel.COUIGuideBehavior;
import com.jalrovik.shape.PanelShapeDrawable;

public final class GuideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUIGuideBehavior behavior;

    public GuideAnimUpdateListener(COUIGuideBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type fails the cast.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        PanelShapeDrawable drawable = this.behavior.i0;
        // Frames that arrive while i0 is null are skipped instead of failing.
        if (drawable != null) {
            drawable.setInterpolation(floatValue);
        }
    }
}
