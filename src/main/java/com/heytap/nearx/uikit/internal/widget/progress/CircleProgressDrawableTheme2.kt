package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.floor

/**
 * Draws a circular progress ring in one of two modes fixed at construction. Indeterminate mode
 * animates an arc through a Ring with a looping ValueAnimator. Determinate mode draws an arc whose
 * sweep comes from the drawable level.
 */
class CircleProgressDrawableTheme2(context: Context, isIndeterminate: Boolean) : Drawable(), Animatable, CircleProgressDrawable {

    private val mIsIndeterminate: Boolean
    private val mRing: Ring = Ring()
    /**
     * Stays null in determinate mode, so start, stop and isRunning have no animation to drive
     * there.
     */
    private var mAnimator: Animator? = null
    /**
     * Canvas rotation in degrees, applied around the bounds centre in indeterminate mode only.
     */
    private var mRotation: Float = 0.0f
    /**
     * Number of completed animation cycles. It keeps the group rotation continuous across repeats,
     * since each cycle begins where the last one ended.
     */
    private var mRotationCount: Float = 0.0f
    /**
     * Set by start when a visible arc is left over, so the next cycle collapses that arc instead
     * of running the normal grow-and-shrink pass.
     */
    private var mFinishing: Boolean = false
    /**
     * Sweep in degrees for determinate drawing, derived from the level.
     */
    private var sweepAngle: Float = 0f

    companion object {
        private const val ANIMATION_DURATION = 1332
        private const val GROUP_FULL_ROTATION = 216.0f
        private val LINEAR_INTERPOLATOR = LinearInterpolator()
        private val MATERIAL_INTERPOLATOR = FastOutSlowInInterpolator()
        private const val MAX_PROGRESS_ARC = 0.8f
        private const val MIN_PROGRESS_ARC = 0.01f
        private const val RING_ROTATION = 0.20999998f
        private const val SHRINK_OFFSET = 0.5f
    }

    init {
        mIsIndeterminate = isIndeterminate
        if (isIndeterminate) {
            setupAnimators()
        }
    }

    /**
     * Collapses the leftover arc: startTrim moves toward startingEndTrim minus MIN_PROGRESS_ARC
     * while endTrim stays put. The ring rotation moves up to the next whole number above
     * startingRotation divided by MAX_PROGRESS_ARC. For example, startingRotation 0.21 gives
     * floor(0.2625) + 1 = 1, so mRotation runs from 0.21 to 1.0.
     */
    private fun applyFinishTranslation(interpolatedTime: Float, ring: Ring) {
        val floor = floor((ring.startingRotation / MAX_PROGRESS_ARC).toDouble()) + 1.0f
        val startTrim = ring.startingStartTrim
        ring.startTrim = startTrim + ((ring.startingEndTrim - MIN_PROGRESS_ARC - startTrim) * interpolatedTime)
        ring.endTrim = ring.startingEndTrim
        val startingRotation = ring.startingRotation
        ring.mRotation = startingRotation + ((floor.toFloat() - startingRotation) * interpolatedTime)
    }

    /**
     * Computes one frame of a cycle from the values saved by storeOriginals. All trims and ring
     * rotations are fractions of a full turn.
     */
    private fun applyTransformation(interpolatedTime: Float, ring: Ring, lastFrame: Boolean) {
        if (mFinishing) {
            applyFinishTranslation(interpolatedTime, ring)
            return
        }
        // A normal update carrying exactly 1.0 is skipped. The end state is applied once from
        // onAnimationRepeat with lastFrame true, just before it is saved as the next cycle's
        // origin.
        if (interpolatedTime == 1.0f && !lastFrame) {
            return
        }
        val startingRotation = ring.startingRotation
        val startTrim: Float
        val endTrim: Float
        // 0.79f is the arc span between the minimum and maximum progress arc
        if (interpolatedTime < SHRINK_OFFSET) {
            // In the first half the tail stays fixed and the head grows, so the arc goes from 0.01
            // to 0.80 of a turn long.
            startTrim = ring.startingStartTrim
            endTrim = MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / SHRINK_OFFSET) * 0.79f + MIN_PROGRESS_ARC + startTrim
        } else {
            // In the second half the head is pinned and the tail catches up. At interpolatedTime
            // 1, startTrim is startingStartTrim + 0.78, leaving a 0.01 arc that becomes the next
            // cycle's start, so the arc advances each cycle.
            endTrim = ring.startingStartTrim + 0.79f
            startTrim = endTrim - ((1.0f - MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - SHRINK_OFFSET) / SHRINK_OFFSET)) * 0.79f + MIN_PROGRESS_ARC)
        }
        // Ring rotation advances linearly by RING_ROTATION over a cycle, on top of the saved
        // starting rotation.
        val rotation = startingRotation + (RING_ROTATION * interpolatedTime)
        // Group rotation in degrees: with mRotationCount 2 and interpolatedTime 0.5, this is 2.5 ×
        // 216 = 540.
        val f5 = (interpolatedTime + mRotationCount) * GROUP_FULL_ROTATION

        ring.startTrim = startTrim
        ring.endTrim = endTrim
        ring.mRotation = rotation
        setRotation(f5)
    }

    private fun setRotation(rotation: Float) {
        mRotation = rotation
    }

    private fun setupAnimators() {
        val ring = mRing
        // Animates 0 to 1 linearly; the eased motion comes from MATERIAL_INTERPOLATOR inside
        // applyTransformation.
        val ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f)
        ofFloat.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val floatValue = valueAnimator.animatedValue as Float
                this@CircleProgressDrawableTheme2.applyTransformation(floatValue, ring, false)
                this@CircleProgressDrawableTheme2.invalidateSelf()
            }
        })
        // Repeats indefinitely; each repeat is where per-cycle state is saved and counted.
        ofFloat.repeatCount = -1
        ofFloat.repeatMode = 1
        ofFloat.interpolator = LINEAR_INTERPOLATOR
        ofFloat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            // Applies the final frame and saves it as the next cycle's origin. It then either ends
            // a finishing pass by restarting at the normal duration or counts one more full cycle.
            override fun onAnimationRepeat(animator: Animator) {
                this@CircleProgressDrawableTheme2.applyTransformation(1.0f, ring, true)
                ring.storeOriginals()
                if (this@CircleProgressDrawableTheme2.mFinishing) {
                    this@CircleProgressDrawableTheme2.mFinishing = false
                    // Starting again triggers onAnimationStart, which resets mRotationCount to
                    // zero.
                    animator.cancel()
                    animator.duration = 1332
                    animator.start()
                    return
                }
                this@CircleProgressDrawableTheme2.mRotationCount += 1.0f
            }

            override fun onAnimationStart(animation: Animator) {
                this@CircleProgressDrawableTheme2.mRotationCount = 0.0f
            }
        })
        mAnimator = ofFloat
    }

    /**
     * Both branches rotate about the exact bounds centre and restore the canvas, so the rotation
     * does not carry into later drawing.
     */
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        canvas.save()
        if (mIsIndeterminate) {
            canvas.rotate(mRotation, bounds.exactCenterX(), bounds.exactCenterY())
            mRing.drawIndeterminate(canvas, bounds)
        } else {
            // Rotating by -90 makes the progress arc, which starts at 0 degrees, begin at the top.
            canvas.rotate(-90.0f, bounds.exactCenterX(), bounds.exactCenterY())
            mRing.drawProgress(canvas, bounds, sweepAngle)
        }
        canvas.restore()
    }

    override fun getAlpha(): Int {
        return mRing.alpha
    }

    override fun getDrawable(): Drawable {
        return this
    }

    override fun getOpacity(): Int {
        return -3
    }

    /**
     * False whenever no animator exists, as in determinate mode.
     */
    override fun isRunning(): Boolean {
        val it = mAnimator
        return it != null && it.isRunning()
    }

    /**
     * In determinate mode the level maps linearly to degrees, so 2500 gives 90 and 10000 gives a
     * full circle. Returning true reports that the drawable changed.
     */
    override fun onLevelChange(i: Int): Boolean {
        return if (mIsIndeterminate) {
            super.onLevelChange(i)
        } else {
            sweepAngle = (i * 360.0f) / 10000.0f
            invalidateSelf()
            true
        }
    }

    override fun setAlpha(i: Int) {
        mRing.alpha = i
        invalidateSelf()
    }

    override fun setBgCircleColor(color: Int) {
        mRing.setBgColor(color)
        invalidateSelf()
    }

    override fun setCircleColor(color: Int) {
        mRing.setColor(color)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mRing.setColorFilter(colorFilter)
        invalidateSelf()
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        mRing.setStrokeWidth(strokeWidth)
        invalidateSelf()
    }

    /**
     * Cancelling first lets storeOriginals capture the arc exactly as last computed.
     */
    override fun start() {
        var animator = mAnimator
        if (animator != null) {
            animator.cancel()
        }
        mRing.storeOriginals()
        // A visible leftover arc gets a finishing pass at half the normal duration;
        // onAnimationRepeat then restarts the normal cycle.
        if (mRing.endTrim != mRing.startTrim) {
            mFinishing = true
            animator = mAnimator
            if (animator != null) {
                animator.setDuration(666L)
            }
            animator = mAnimator
            if (animator != null) {
                animator.start()
            }
            return
        }
        // With no arc showing, the cycle starts from zero trims and zero rotation.
        mRing.resetOriginals()
        animator = mAnimator
        if (animator != null) {
            animator.setDuration(1332L)
        }
        animator = mAnimator
        if (animator != null) {
            animator.start()
        }
    }

    /**
     * Cancels the animation and clears all trims and both rotations, so the next draw shows a
     * zero-length arc at the unrotated position.
     */
    override fun stop() {
        mAnimator?.cancel()
        setRotation(0.0f)
        mRing.resetOriginals()
        invalidateSelf()
    }

    /**
     * Holds the arc geometry as fractions of a turn, the values saved at the start of each cycle,
     * and the paints used by both draw modes.
     */
    private class Ring {
        internal var endTrim: Float = 0f
        /**
         * Sets the drawn radius only when positive; otherwise the radius comes from the bounds.
         */
        internal var mRingCenterRadius: Float = 0f
        internal var mRotation: Float = 0f
        internal var startTrim: Float = 0f
        internal var startingEndTrim: Float = 0f
        internal var startingRotation: Float = 0f
        internal var startingStartTrim: Float = 0f
        private var mColor: Int = 0
        private val mCirclePaint: Paint
        private val mPaint: Paint
        private val mTempBounds: RectF
        private var progressBarBgColor: Int = 0
        private var mStrokeWidth = 3.0f
        internal val backgroundPaint: Paint

        internal var alpha = 255

        init {
            mTempBounds = RectF()
            mPaint = Paint()
            backgroundPaint = Paint()
            mCirclePaint = Paint()
            mColor = Color.RED
            // Light grey default for the background ring.
            progressBarBgColor = 0xffcccccc.toInt()
            backgroundPaint.color = progressBarBgColor
            mPaint.strokeCap = Paint.Cap.SQUARE
            mPaint.isAntiAlias = true
            mPaint.style = Paint.Style.STROKE
            backgroundPaint.style = Paint.Style.STROKE
            backgroundPaint.isAntiAlias = true
            // Transparent paint for the inner circle drawn in indeterminate mode.
            mCirclePaint.color = Color.TRANSPARENT
        }

        /**
         * アニメが動く時
         */
        fun drawIndeterminate(canvas: Canvas, bounds: Rect) {
            val strokeHalf: Float
            // With no fixed radius, the radius is half the smaller side minus half the stroke, so
            // the stroke stays inside the bounds; for 48 by 40 bounds and stroke 4 that is 18.
            strokeHalf = if (mRingCenterRadius > 0) {
                mRingCenterRadius + mStrokeWidth
            } else {
                (Math.min(bounds.width(), bounds.height()).toFloat()) / 2.0f - (mStrokeWidth / 2.0f)
            }

            mTempBounds.set(bounds.centerX() - strokeHalf,
                bounds.centerY() - strokeHalf,
                bounds.centerX() + strokeHalf,
                bounds.centerY() + strokeHalf)

            // Converts fractions of a turn to degrees; for startTrim 0.1 and mRotation 0.21 the
            // arc starts at 111.6 degrees.
            val angle1 = (startTrim + mRotation) * 360.0f
            val endtrim = (endTrim + mRotation) * 360.0f

            mPaint.color = mColor
            mPaint.alpha = alpha

            // Insets by half the stroke for the circle, then restores the rectangle before drawing
            // the arc.
            mTempBounds.inset(mStrokeWidth / 2.0f, mStrokeWidth / 2.0f)
            canvas.drawCircle(mTempBounds.centerX(), mTempBounds.centerY(), mTempBounds.width() / 2.0f, mCirclePaint)
            mTempBounds.inset((-mStrokeWidth) / 2.0f, (-mStrokeWidth) / 2.0f)
            canvas.drawArc(mTempBounds, angle1, endtrim - angle1, false, mPaint)
        }

        /**
         * 固定の時
         */
        fun drawProgress(canvas: Canvas, bounds: Rect, sweepAngle: Float) {
            val strokeHalf: Float
            if (mRingCenterRadius > 0) {
                strokeHalf = mRingCenterRadius + mStrokeWidth
            } else {
                strokeHalf = (Math.min(bounds.width(), bounds.height()).toFloat()) / 2.0f - (mStrokeWidth / 2.0f)
            }

            mTempBounds.set(bounds.centerX() - strokeHalf, bounds.centerY() - strokeHalf, bounds.centerX() + strokeHalf, bounds.centerY() + strokeHalf)
            // The background is a full ring at the same radius as the arc, so the arc overlays it.
            canvas.drawCircle(mTempBounds.centerX(), mTempBounds.centerY(), strokeHalf, backgroundPaint)

            mPaint.color = mColor
            mPaint.alpha = alpha

            // The sweep is already in degrees from onLevelChange.
            canvas.drawArc(mTempBounds, 0.0f, sweepAngle, false, mPaint)
        }

        /**
         * Zeroes both the saved origin and the live values; start calls this before a fresh cycle,
         * and stop calls it when the animation ends.
         */
        fun resetOriginals() {
            startingStartTrim = 0.0f
            startingEndTrim = 0.0f
            startingRotation = 0.0f
            startTrim = 0.0f
            endTrim = 0.0f
            mRotation = 0.0f
        }

        internal fun setBgColor(color: Int) {
            progressBarBgColor = color
            backgroundPaint.color = color
        }

        internal fun setColorFilter(colorFilter: ColorFilter?) {
            mPaint.colorFilter = colorFilter
        }

        internal fun setColor(color: Int) {
            mColor = color
        }

        /**
         * Keeps the radius calculations and both stroke paints in step.
         */
        internal fun setStrokeWidth(f: Float) {
            mStrokeWidth = f
            mPaint.strokeWidth = f
            backgroundPaint.setStrokeWidth(f)
        }

        /**
         * Snapshots the live values so the next cycle computes its frames from them.
         */
        fun storeOriginals() {
            startingStartTrim = startTrim
            startingEndTrim = endTrim
            startingRotation = mRotation
        }
    }
}
