/*
 * Holds the state for a combined fade and scale on a view. animateToState builds one 100 ms
 * animator that moves scale from startScale to 1 and alpha from startAlpha to endAlpha.
 * AlphaScaleUpdateListener copies each frame into currentScale and currentAlpha.
 * DispatchingAnimatorListener kind 0 clears animating when the animator stops, and view must be
 * set before any call because both listeners invalidate it.
 */
package com.jalrovik.animation;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;


public final class ScaleAlphaAnimator {
    public static final EaseInterpolator INTERPOLATOR = new EaseInterpolator();
    public ValueAnimator alphaAnimator;
    public boolean animating;
    public float currentAlpha;
    public float currentProgress;
    public float currentScale;
    public float endAlpha;
    public String label;
    public boolean pendingHide;
    public boolean expanded;
    public float startAlpha;
    public float startScale;
    public ValueAnimator scaleAnimator;
    public View view;

    public final void animateToState(String label, boolean expanded) {
        this.label = label;
        this.expanded = expanded;
        // Cancelling a running animator first keeps two animators from writing currentAlpha at
        // once. Its cancel callback resets animating, which is set again below.
        if (this.animating && this.alphaAnimator != null && this.animating) {
            this.alphaAnimator.cancel();
        }
        if (expanded) {
            float f = this.currentAlpha;
            // An alpha strictly between 0 and 1 means a fade was cut short, so the new one resumes
            // from there. If a show is cancelled at 0.4, a hide starts at 0.4 and runs to 0.
            if (f > 0.0f && f < 1.0f) {
                this.startAlpha = f;
            } else {
                this.startAlpha = 0.0f;
            }
            this.endAlpha = 1.0f;
            this.startScale = 0.6f;
        } else {
            float f2 = this.currentAlpha;
            if (f2 > 0.0f && f2 < 1.0f) {
                this.startAlpha = f2;
            } else {
                this.startAlpha = 1.0f;
            }
            this.endAlpha = 0.0f;
            this.startScale = 1.0f;
        }
        this.alphaAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scaleHolder", this.startScale, 1.0f), PropertyValuesHolder.ofFloat("alphaHolder", this.startAlpha, this.endAlpha));
        this.alphaAnimator.setDuration(100L);
        // Hiding waits 33 ms before starting; showing starts at once.
        this.alphaAnimator.setStartDelay(expanded ? 0L : 33L);
        this.alphaAnimator.setInterpolator(INTERPOLATOR);
        this.alphaAnimator.addUpdateListener(new AlphaScaleUpdateListener(this));
        this.alphaAnimator.addListener(new DispatchingAnimatorListener(0, this));
        this.alphaAnimator.start();
        this.animating = true;
        // The current values are seeded with the start values, so a draw before the first frame
        // already uses them.
        this.currentAlpha = this.startAlpha;
        this.currentScale = this.startScale;
    }
}
