/*
 * Drives a press-and-release scale effect for a view, fed from onTouchEvent. actionDown cancels
 * any running recorder, builds a ValueAnimator that mirrors the press scale from 1 to 0.9 and
 * starts it when the press ScaleAnimation starts. The recorder keeps the current scale in a static
 * field, capped at a height-dependent value. actionUp scales the view back to 1 from that recorded
 * value. All state is static and shared by every view, so only one pressed view is tracked at a
 * time.
 */
package com.platform.account.base.utils.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * 封装点击后的动画效果
 */
public class CardClickedAnimateUtil {

    /**
     * 默认的 view 的 height
     */
    private static int DEFAULT_FLOATING_BUTTON_HEIGHT = 156;

    /**
     * 默认的 target view 的 height
     */
    private static int DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600;

    /**
     * 默认的 动画的初始值
     */
    private static float DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1f;

    /**
     * 默认的 动画的最终值
     */
    private static float DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE = 0.9f;

    /**
     * 默认的 动画的 duration
     */
    private static long DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION = 200;

    /**
     * 默认的 动画阈值
     */
    private static float DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.1f;

    /**
     * 大 card 的动画阈值
     */
    private static float BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.07f;

    /**
     * 小 card 的动画阈值
     */
    private static float SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.35f;

    /**
     * view is empty msg.
     */
    private static String VIEW_EMPTY_MSG = "The given view is empty. Please provide a valid view."; // NOSONAR

    /**
     * 点击和恢复时，记录View动画需要的伸缩比例
     */
    private static ValueAnimator mPressAnimationRecorder;

    /**
     * 点击和恢复的动画插值器
     */
    private static Interpolator PRESS_FEEDBACK_INTERPOLATOR = PathInterpolatorCompat.create(0.4F, 0.0F, 0.2F, 1.0F);

    /**
     * 实时保存点击的值，用来进行Touch操作的滑动动画效果
     */
    private static float mAppInfoCardAnimationPressValue = DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE;

    /**
     * 配合 onTouchEvent 的功能使用
     */
    public static void actionDown(View clickTarget) {
        // The old recorder is cancelled before a new one is created, so the shared value is no
        // longer updated for a previous press.
        cancelRecorder();
        initRecorder(clickTarget);
        animatePress(clickTarget, mPressAnimationRecorder);
    }

    /**
     * 配合 onTouchEvent 的功能使用
     */
    public static void actionUp(View view) {
        cancelRecorder();
        // The release starts from the recorded scale rather than the view's exact current scale,
        // so the rebound depends on the cap from getGuaranteedAnimationValue.
        animateNormal(view, mAppInfoCardAnimationPressValue);
    }

    /**
     * 执行第二个动画
     */
    private static void animateNormal(View view, Float animationValue) {
        // A still-running press animation is cleared first, so the two scales never stack.
        view.clearAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.startAnimation(generateResumeAnimation(view, animationValue));
        }
    }

    /**
     *  执行第一个动画
     */
    private static void animatePress(final View clickTarget, final ValueAnimator pressAnimationRecorder) {
        clickTarget.clearAnimation();
        ScaleAnimation scaleAnimation = generatePressAnimation(clickTarget);
        // The recorder is started when the scale animation starts, so its 1→0.9 value runs in step
        // with the visible shrink, since both use the same duration and interpolator.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() { // NOSONAR
            @Override
            public void onAnimationStart(Animation animation) {
                pressAnimationRecorder.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        clickTarget.startAnimation(scaleAnimation);
    }

    /**
     * 取消记录器
     */
    private static void cancelRecorder() {
        // Only a running recorder is cancelled, and a null recorder is skipped.
        if (mPressAnimationRecorder != null && mPressAnimationRecorder.isRunning()) {
            mPressAnimationRecorder.cancel();
        }
    }

    /**
     * generate the press animation
     */
    private static ScaleAnimation generatePressAnimation(View view) {
        if (view == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        }

        int width = view.getWidth();
        int height = view.getHeight();

        // Scales both axes from 1 to 0.9 around the view's centre. For a 300×200 view the pivot is
        // (150, 100).
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                width / 2.0F, height / 2.0F);

        scaleAnimation.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        // Fill-after keeps the view at 0.9 after the press ends, until the resume animation
        // replaces it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(PRESS_FEEDBACK_INTERPOLATOR);

        return scaleAnimation;
    }

    /**
     * 生成一个 value animator
     */
    private static ValueAnimator generatePressAnimationRecord() {
        // Same range, duration and interpolator as the press ScaleAnimation, so its values track
        // the visible scale.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE);
        valueAnimator.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        valueAnimator.setInterpolator(PRESS_FEEDBACK_INTERPOLATOR);
        return valueAnimator;
    }

    /**
     * 恢复View的动画效果
     *
     * @param originalBoundsPercentage 原始Bounds缩放比例
     */
    private static ScaleAnimation generateResumeAnimation(View view, float originalBoundsPercentage) {
        if (view == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        }
        // Scales from the recorded value back to 1 around the centre, kept after it ends, over the
        // same 200 ms with the same easing.
        int width = view.getWidth();
        int height = view.getHeight();
        // 以 view 中心为缩放中心
        ScaleAnimation scaleAnimation = new ScaleAnimation(originalBoundsPercentage,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                originalBoundsPercentage,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                width / 2.0F, height / 2.0F);

        scaleAnimation.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(PRESS_FEEDBACK_INTERPOLATOR);

        return scaleAnimation;
    }

    /**
     * 获取最小保证缩放值，按 view 的高度选取阈值：
     * 不小于 600 用大 card 阈值，不小于 156 用小 card 阈值，否则用默认阈值
     */
    private static float getGuaranteedAnimationValue(View clickTarget) {
        if (clickTarget == null) {
            throw new IllegalArgumentException(VIEW_EMPTY_MSG);
        } else {
            float animationThreshold; // 需要阈值
            // Heights are in pixels. For example, 700 px picks 0.07, 200 px picks 0.35 and 100 px
            // picks 0.1.
            if (clickTarget.getHeight() >= DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT) { // 大的卡片
                animationThreshold = BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE;
            } else if (clickTarget.getHeight() >= DEFAULT_FLOATING_BUTTON_HEIGHT) { // 小的卡片
                animationThreshold = SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE;
            } else {
                animationThreshold = DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE;
            }
            // The cap is 1 − (1 − 0.9) × threshold. For a 700 px view this is 1 − 0.1 × 0.07 =
            // 0.993, for 200 px it is 0.965, and for 100 px it is 0.99.
            return DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE - (DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE - DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE) * animationThreshold;
        }
    }

    /**
     * init animation recorder
     */
    private static void initRecorder(View clickTarget) {
        final float minValue = getGuaranteedAnimationValue(clickTarget); // 最小动画保证值
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPressAnimationRecorder = generatePressAnimationRecord();
        }
        // Each animation frame updates the shared static value, which actionUp later reads.
        mPressAnimationRecorder.addUpdateListener(valueAnimator -> {
            mAppInfoCardAnimationPressValue = (Float) valueAnimator.getAnimatedValue();
            // Any value at or above the cap is replaced by the cap. For a 200 px view, frames from
            // 1.0 down to 0.965 record 0.965, and lower frames record their own value.
            if (mAppInfoCardAnimationPressValue >= minValue) { // 记录的值不超过最小动画保证值
                mAppInfoCardAnimationPressValue = minValue;
            }
        });
    }

}
