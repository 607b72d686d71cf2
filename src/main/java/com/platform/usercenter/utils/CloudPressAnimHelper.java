/*
 * Drives the press and release scale feedback on a view, using animations built by
 * CloudPressFeedbackHelper; null arguments make each method return without doing anything.
 */
package com.platform.usercenter.utils;

import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class CloudPressAnimHelper {
    public static void animateNormal(View view, float startScale) {
        if (null == view) {
            return;
        }
        view.clearAnimation();
        Animation anim = CloudPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, startScale);
        view.startAnimation(anim);
    }

    public static void animatePress(View view, ValueAnimator animator) {
        if (null == view || null == animator) {
            return;
        }
        view.clearAnimation();
        ScaleAnimation anim = CloudPressFeedbackHelper.INSTANCE.generatePressAnimation(view);
        // The value animator starts only when the press scale animation starts, so the two run
        // together.
        anim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                animator.start();
            }
        });
        view.startAnimation(anim);
    }

    public static void cancelAnimator(ValueAnimator animator) {
        // Listeners are removed only when the animator was running; an idle animator keeps its
        // update listeners.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
    }
}
