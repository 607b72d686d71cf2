/*
 * Routes animator callbacks by kind to different owners. Kind 0 clears a ScaleAlphaAnimator's
 * pendingHide and redraws on cancel or end. Kind 1 calls setEndIconVisible(true) on the target's a
 * at start, and kind 2 sets the transformation behavior's b_3 to null at end. Kind 3 forwards
 * start, end and cancel to a MotionAnimatorListener. Kinds 4 and 5 step a spinner's or segment
 * animator's color index on each repeat, and other callbacks use the adapter defaults.
 */
package com.jalrovik.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalrovik.motion.MotionAnimatorListener;
import com.jalrovik.progress.IndeterminateSegmentAnimator;
import com.jalrovik.progress.IndeterminateSpinnerAnimator;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {
    // Selects which kind of target this listener serves and how it reacts.
    public final int kind;
    /**
     * Held as Object and cast per branch, so each kind must be constructed with its matching
     * target type.
     */
    public final Object target;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationCancel(animator);
                ScaleAlphaAnimator scaleAlphaAnimator = (ScaleAlphaAnimator) this.target;
                // pendingHide is cleared on both cancel and end, and the platform calls end after
                // a cancel too, so it ends false either way.
                scaleAlphaAnimator.pendingHide = false;
                scaleAlphaAnimator.view.invalidate();
                return;
            case 1:
            case 2:
            case 4:
            case 5:
            default:
                super.onAnimationCancel(animator);
                return;
            case 3:
                ((MotionAnimatorListener) this.target).onCancel();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ScaleAlphaAnimator scaleAlphaAnimator = (ScaleAlphaAnimator) this.target;
                scaleAlphaAnimator.pendingHide = false;
                scaleAlphaAnimator.view.invalidate();
                return;
            case 1:
            case 4:
            case 5:
            default:
                super.onAnimationEnd(animator);
                return;
            case 2:
                ((ExpandableTransformationBehavior) this.target).b_3 = null;
                return;
            case 3:
                ((MotionAnimatorListener) this.target).onEnd();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 4:
                super.onAnimationRepeat(animator);
                IndeterminateSpinnerAnimator spinnerAnimator = (IndeterminateSpinnerAnimator) this.target;
                // Steps by 4 with wraparound. With 6 colors the index runs 0, 4, 2, 0, visiting
                // only half of them; with 5 colors it runs 0, 4, 3, 2, 1 and visits every one.
                spinnerAnimator.colorIndex = (spinnerAnimator.colorIndex + 4) % spinnerAnimator.spec.colors.length;
                return;
            case 5:
                super.onAnimationRepeat(animator);
                IndeterminateSegmentAnimator segmentAnimator = (IndeterminateSegmentAnimator) this.target;
                // Steps by 1 and sets colorsDirty, the same pattern as the bar case in
                // DispatchingAnimatorListener.
                segmentAnimator.colorIndex = (segmentAnimator.colorIndex + 1) % segmentAnimator.spec.colors.length;
                segmentAnimator.colorsDirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((com.google.android.material.textfield.a_2) this.target).a.setEndIconVisible(true);
                return;
            case 3:
                MotionAnimatorListener motionListener = (MotionAnimatorListener) this.target;
                // Passes the animator through, unlike cancel and end, which call methods that take
                // no arguments.
                motionListener.onAnimationStart(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    public SwitchingAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
