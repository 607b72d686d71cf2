/*
 * Gives a view press-and-release scale feedback driven by CloudPressFeedbackHelper. setAnimation
 * installs a touch listener. On down it starts a press scale animation and a ValueAnimator that
 * records how far the press got. On up or cancel it stops that recorder and plays a resume
 * animation from the recorded value, so a short tap springs back from partway.
 */
package com.platform.usercenter.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.heytap.nearx.uikit.internal.widget.animation.NearAnimationListenerAdapter;

public class PressAnimHelper {

    /**
     * 恢复背景，清理动画
     */
    public static void animateNormal(View view, final float animValue) {
        if (view == null) {
            return;
        }
        // Clearing first replaces any press animation still running on the view.
        view.clearAnimation();
        Animation normalAnim = CloudPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, animValue);
        view.startAnimation(normalAnim);
    }


    /**
     * 主要用于按下pressAnim效果
     */
    public static void animatePress(View view, ValueAnimator valueAnimator) {
        if (view == null || valueAnimator == null) {
            return;
        }
        view.clearAnimation();
        ScaleAnimation pressAnim = CloudPressFeedbackHelper.INSTANCE.generatePressAnimation(view);
        // The recorder starts together with the press scale animation, so its value tracks the
        // press's progress.
        pressAnim.setAnimationListener(new NearAnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                valueAnimator.start();
            }
        });
        view.startAnimation(pressAnim);
    }

    /**
     * 取消正在执行的动画
     */
    public static void cancelAnimator(ValueAnimator animator) {
        // Listeners are removed only when the animator was running; an idle animator is left
        // untouched.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
    }

    public static void setAnimation(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            ValueAnimator mValueAnimator;
            float mAnimValue;

            /**
             * 获取安全的animValue
             */
            private void initAnim(View view) {
                mAnimValue = 0f;
                final float guaranteeValue = CloudPressFeedbackHelper.INSTANCE.getGuaranteedAnimationValue(view);
                mValueAnimator = CloudPressFeedbackHelper.INSTANCE.generatePressAnimationRecord();

                mValueAnimator.addUpdateListener(animation -> {
                    mAnimValue = (float) animation.getAnimatedValue();
                    // Progress is capped at the guaranteed value, so the resume animation never
                    // starts beyond it.
                    if (mAnimValue >= guaranteeValue) {
                        mAnimValue = guaranteeValue;
                    }
                });
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press stops the old recorder and builds a fresh one, resetting
                        // mAnimValue to 0.
                        cancelAnimator(mValueAnimator);
                        initAnim(v);
                        animatePress(view, mValueAnimator);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelAnimator(mValueAnimator);
                        animateNormal(view, mAnimValue);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still run.
                return false;
            }
        });
    }
}
