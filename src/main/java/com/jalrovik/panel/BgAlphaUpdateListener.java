/*
 * Copies the animator's "bgAlpha" property into the shared PanelAnimState on every animation frame
 * and applies the same value as the view's alpha, so the stored state and what is drawn stay in
 * step.
 */
package com.jalrovik.panel;

import android.animation.ValueAnimator;
import android.view.View;

public final class BgAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PanelAnimState presenter;
    public final View view;

    public BgAlphaUpdateListener(PanelAnimState panelAnimState, View view) {
        this.presenter = panelAnimState;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        PanelAnimState this_ = this.presenter;
        // getClass() throws NullPointerException here if presenter is null, before any value is
        // read.
        this_.getClass();
        // The animator must define a Float property named bgAlpha; if it does not, this returns
        // null and floatValue() below throws.
        Float f = (Float) animation.getAnimatedValue("bgAlpha");
        this_.bgAlpha = f;
        this.view.setAlpha(f.floatValue());
    }
}
