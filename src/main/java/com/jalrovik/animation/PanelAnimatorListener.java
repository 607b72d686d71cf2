/*
 * Routes Animator callbacks to input, panel, app bar and progress targets, chosen by an integer
 * kind fixed at construction. Kind 0 hides view m of a COUIInputView on cancel or end. Kind 1
 * forwards start to a BottomAppBar's s listener and repositions its floating action button, and
 * kind 2 calls w(5) on a COUIBottomSheetBehavior at end. Kind 3 sets P0 on a COUIBottomSheetDialog
 * at start, then clears it and zeroes G1 on cancel or end; only end also calls W and M. Kind 4
 * finishes a FadingProgressDrawable and then notifies its end callbacks.
 */
package com.jalrovik.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garberex.appcompat.edittext.COUIInputView;
import com.garberex.appcompat.panel.COUIBottomSheetBehavior;
import com.jalrovik.drawable.AnimationEndCallback;
import com.jalrovik.progress.FadingProgressDrawable;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    // Selects which kind of target this listener serves and how it reacts.
    public final int kind;
    /**
     * Its runtime type must match kind, since each callback casts it without checking.
     */
    public final Object target;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 0:
                ((COUIInputView) target).m.setVisibility(8);
                return;
            case 1:
            case 2:
            default:
                super.onAnimationCancel(animation);
                return;

            case 3:
                com.garberex.appcompat.panel.COUIBottomSheetDialog panel = (com.garberex.appcompat.panel.COUIBottomSheetDialog) target;
                // Cancel resets P0 and G1 as end does but skips W and M, so those two calls follow
                // only a completed animation.
                panel.P0 = false;
                panel.G1 = 0.0f;
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                ((COUIInputView) target).m.setVisibility(8);
                return;

            case 1:
            default:
                super.onAnimationEnd(animation);
                return;

            case 2:
                super.onAnimationEnd(animation);
                ((COUIBottomSheetBehavior) target).w(5);
                return;

            case 3:
                com.garberex.appcompat.panel.COUIBottomSheetDialog panel = (com.garberex.appcompat.panel.COUIBottomSheetDialog) target;
                // A null target throws NullPointerException here, before any field is written.
                panel.getClass();
                panel.P0 = false;
                panel.G1 = 0.0f;
                // W and M run after the reset, so both see P0 false and G1 at zero.
                panel.W();
                panel.M();
                return;

            case 4:
                super.onAnimationEnd(animation);
                FadingProgressDrawable drawable = (FadingProgressDrawable) target;
                // The drawable is finished before any callback runs, so each callback sees it in
                // its finished state.
                FadingProgressDrawable.finishAnimation(drawable);
                ArrayList callbacks = drawable.callbacks;
                // Callbacks are skipped when the list is null or callbacksSuppressed is set;
                // otherwise each one is called in list order.
                if (callbacks != null && !drawable.callbacksSuppressed) {
                    Iterator it = callbacks.iterator();
                    while (it.hasNext()) {
                        AnimationEndCallback callback = (AnimationEndCallback) it.next();
                        callback.onAnimationEnd();
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 1:
                BottomAppBar bottomAppBar = (BottomAppBar) target;
                // The start reaches s first; the button returned by g is moved only when it is
                // non-null, to the x offset that BottomAppBar.b computes.
                bottomAppBar.s.onAnimationStart(animation);
                FloatingActionButton fab = bottomAppBar.g();
                if (fab != null) {
                    fab.setTranslationX(BottomAppBar.b(bottomAppBar));
                }
                return;

            case 2:
            case 4:
            default:
                super.onAnimationStart(animation);
                return;

            case 3:
                ((com.garberex.appcompat.panel.COUIBottomSheetDialog) target).P0 = true;
                super.onAnimationStart(animation);
                return;
        }
    }

    /**
     * Kind must be paired with a target of the type its cases cast to, or a callback throws
     * ClassCastException.
     */
    public PanelAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
