/*
 * Routes Animator callbacks to one of several target objects, chosen by an integer kind fixed at
 * construction. Each callback switches on kind, casts target to the type that case expects and
 * updates that object's state. Kind 0 clears a ScaleAlphaAnimator's animating flag and invalidates
 * its view on cancel or end. Kind 1 clears d on a HideBottomViewOnScrollBehavior at end, and kind
 * 2 restores a panel view's alpha and clears X0 at end. Kind 3 advances an
 * IndeterminateBarAnimator's color on each repeat, and kind 4 forwards start, cancel and end to a
 * ViewAnimationHandler; any other kind falls back to the adapter.
 */
package com.jalrovik.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalrovik.progress.IndeterminateBarAnimator;
import com.jalrovik.view.ViewAnimationHandler;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class DispatchingAnimatorListener extends AnimatorListenerAdapter {
    // Selects which kind of target this listener serves and how it reacts.
    public final int kind;
    /**
     * Its runtime type must match kind, because each callback casts it; a mismatched pair throws
     * ClassCastException only when a matching event fires.
     */
    public final Object target;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationCancel(animator);
                ScaleAlphaAnimator scaleAlphaAnimator = (ScaleAlphaAnimator) this.target;
                // Cancel resets the same state as end for kind 0, so an interrupted animation
                // leaves animating false just as a finished one does, and invalidate forces a
                // redraw.
                scaleAlphaAnimator.animating = false;
                scaleAlphaAnimator.view.invalidate();
                return;
            case 1:
            case 2:
            case 3:
            default:
                super.onAnimationCancel(animator);
                return;
            case 4:
                ((ViewAnimationHandler) this.target).onCancel();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ScaleAlphaAnimator scaleAlphaAnimator = (ScaleAlphaAnimator) this.target;
                scaleAlphaAnimator.animating = false;
                scaleAlphaAnimator.view.invalidate();
                return;
            case 1:
                ((HideBottomViewOnScrollBehavior) this.target).d = null;
                return;
            case 2:
                super.onAnimationEnd(animator);
                com.garberex.appcompat.panel.COUIBottomSheetDialog panel = (com.garberex.appcompat.panel.COUIBottomSheetDialog) this.target;
                View view = panel.u;
                // Alpha is restored only when the view is fully transparent; a partly faded value
                // is left as it is, and a null view is skipped.
                if (view != null && view.getAlpha() == 0.0f) {
                    panel.u.setAlpha(1.0f);
                }
                panel.X0 = false;
                return;
            case 3:
            default:
                super.onAnimationEnd(animator);
                return;
            case 4:
                ((ViewAnimationHandler) this.target).onEnd();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 3:
                super.onAnimationRepeat(animator);
                IndeterminateBarAnimator barAnimator = (IndeterminateBarAnimator) this.target;
                // The modulo wraps the index: with three colors, index 2 becomes 0 on the next
                // repeat. An empty colors array makes this throw ArithmeticException.
                barAnimator.colorIndex = (barAnimator.colorIndex + 1) % barAnimator.spec.colors.length;
                barAnimator.colorsDirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 4:
                ((ViewAnimationHandler) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Kind is fixed at 4, so start, cancel and end all reach the handler.
     */
    public DispatchingAnimatorListener(ViewAnimationHandler handler, View view) {
        this.kind = 4;
        this.target = handler;
    }

    /**
     * The caller must pair kind with a target of the type that kind's cases cast to.
     */
    public DispatchingAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
