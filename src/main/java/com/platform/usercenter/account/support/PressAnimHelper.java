/*
 * Gives a view press feedback by scaling it down on touch and back up on release. setAnimation
 * installs a touch listener. On ACTION_DOWN it drops the previous recording animator, builds a new
 * one and starts the press animation, and the start of that animation launches the recorder so its
 * value tracks how deep the press has gone. On ACTION_UP or ACTION_CANCEL the recorder stops and
 * the resume animation starts from the last recorded value, so a short tap springs back from a
 * shallow depth.
 */
package com.platform.usercenter.account.support;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.heytap.nearx.uikit.internal.widget.animation.NearAnimationListenerAdapter;
import com.platform.usercenter.utils.CloudPressFeedbackHelper;

public class PressAnimHelper {

    /**
     * Resumes from animValue, the press progress reached, rather than from the full pressed scale;
     * a null view is ignored.
     */
    protected static void animateNormal(View view, float animValue) {
        if (view != null) {
            view.clearAnimation();
            Animation resumeAnimation = CloudPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, animValue);
            view.startAnimation(resumeAnimation);
        }
    }

    protected static void animatePress(View view, ValueAnimator valueAnimator) {
        if (view != null && valueAnimator != null) {
            view.clearAnimation();
            ScaleAnimation pressAnimation = CloudPressFeedbackHelper.INSTANCE.generatePressAnimation(view);
            // The recorder starts only once the scale animation actually starts, which keeps the
            // two in step.
            pressAnimation.setAnimationListener(new NearAnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    valueAnimator.start();
                }
            });
            view.startAnimation(pressAnimation);
        }
    }

    /**
     * A stopped animator is left as it is; only a running one is cancelled and loses its
     * listeners, so a stale listener stops writing mAnimValue.
     */
    protected static void cancelAnimator(ValueAnimator val) {
        if (val != null) {
            if (val.isRunning()) {
                val.cancel();
                val.removeAllUpdateListeners();
            }
        }
    }

    public static void setAnimation(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private ValueAnimator mValueAnimator;
            float mAnimValue;

            private void initAnim(final View view) {
                // Reset so that a release before the press animation starts resumes from 0.
                mAnimValue = 0f;
                final float guaranteedAnimationValue = CloudPressFeedbackHelper.INSTANCE.getGuaranteedAnimationValue(view);
                mValueAnimator = CloudPressFeedbackHelper.INSTANCE.generatePressAnimationRecord();
                mValueAnimator.addUpdateListener(animation -> {
                    mAnimValue = (float) animation.getAnimatedValue();
                    // 记录的动画值不超过保底值
                    if (mAnimValue >= guaranteedAnimationValue) {
                        mAnimValue = guaranteedAnimationValue;
                    }
                });
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On the first touch mValueAnimator is still null, which
                            // cancelAnimator ignores.
                            cancelAnimator(this.mValueAnimator);
                            initAnim(v);
                            animatePress(view, this.mValueAnimator);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            cancelAnimator(this.mValueAnimator);
                            animateNormal(view, this.mAnimValue);
                            break;
                        default:
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }
}
