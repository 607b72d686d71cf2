/*
 * Runs press and release scale animations on a view, reusing one ObjectAnimator field across
 * calls. A press scales X and Y from 1.0 to 0.92 over 200 ms. A release scales from startScale
 * back to 1.0 over 340 ms. Each call first decides whether to keep or cancel the previous
 * animation. Unless it keeps it, the call builds and starts a new one that calls onAnimatorEnd
 * when it ends.
 */
package com.jalrovik.orientation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.PathInterpolator

class ScaleAnimator {

    val expandInterpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
    val shrinkInterpolator = PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)
    var animator: ObjectAnimator? = null
    var keepRunning = false
    /**
     * Stays 0 until a press animation updates it, so a release before any press frame grows from
     * 0.
     */
    var startScale = 0f

    /**
     * 缩放动画
     *
     * @param isPressed 按下/抬起
     * @param mainView 需要缩放的控件
     * @param onAnimatorEnd 动画结束回调
     */
    fun animateScale(isPressed: Boolean, mainView: View, onAnimatorEnd: () -> Unit) {
        // Reset on every call, so only a running animation can set it to true below.
        keepRunning = false
        animator?.run {
            if (this.isRunning) {
                // 是松手，且当前没动画超过动画时间40% 仍旧执行动画结束处理
                keepRunning =
                    currentPlayTime.toFloat() < duration * 0.4f && !isPressed
                if (!keepRunning) {
                    cancel()
                }
            }
        }

        if (!keepRunning) {
            val animParam: ScaleAnimParam = if (isPressed) {
                ScaleAnimParam(1.0f, 0.92f, 1.0f, 0.92f, expandInterpolator, 200)
            } else {
                ScaleAnimParam(
                    startScale, 1.0f, startScale, 1.0f, shrinkInterpolator, 340
                )
            }
            val scaleXValue = PropertyValuesHolder.ofFloat(
                View.SCALE_X, animParam.scaleXStart, animParam.scaleXEnd
            )
            val scaleYValue = PropertyValuesHolder.ofFloat(
                View.SCALE_Y, animParam.scaleYStart, animParam.scaleYEnd
            )
            animator = ObjectAnimator.ofPropertyValuesHolder(mainView, scaleXValue, scaleYValue)

            animator?.run {
                interpolator = animParam.interpolator
                duration = animParam.duration
                // Only press animations record scaleX on each frame, so the release starts from
                // wherever the press reached.
                addUpdateListener {
                    // 记录按下时的缩放值，作为抬起动画的起点
                    if (isPressed) {
                        startScale = mainView.scaleX
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        onAnimatorEnd.invoke()
                    }

                    override fun onAnimationStart(animation: Animator) {}

                })
                // 动画开始
                start()
            }
        }
    }

    data class ScaleAnimParam(
        val scaleXStart: Float,
        val scaleXEnd: Float,
        val scaleYStart: Float,
        val scaleYEnd: Float,
        val interpolator: PathInterpolator,
        val duration: Long
    )

}
