/*
 * Draws a hint badge on a canvas and reports its size, choosing by an integer type code among a
 * filled dot, an inset dot, a rounded pill holding text, and a navigation pill. initDelegate must
 * run first: it reads colors and dimensions from styled attributes and resources, builds the text
 * and background paints, and measures "10", "100" and "1000" to get width thresholds. The size
 * methods compare measured text against those thresholds to pick a configured width, and the draw
 * methods reuse them to choose between centered text and a three-circle ellipsis. The overloads
 * taking textSize and cornerRadius overwrite this shared state before drawing, so later size
 * queries see the new values.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.NearRoundRectUtil
import kotlin.properties.Delegates

class NearHintRedDotTheme2 : NearHintRedDotDelegate {


    companion object {
        /**
         * Divisor used to center text and to derive the navigation height as half the medium
         * width; it is a mutable companion var, so it is shared by every instance.
         */
        private var RATIO = 2
    }
    private var mBgColor: Int by Delegates.notNull()
    private var mTextColor: Int by Delegates.notNull()
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    private var bgHeight: Int by Delegates.notNull()
    private var mDotDiameter: Int by Delegates.notNull()
    private var mDotCornerRadius: Int by Delegates.notNull()
    private var mEllipsisDiameter: Int by Delegates.notNull()
    private var mEllipsisSpacing: Int by Delegates.notNull()
    /**
     * Amount subtracted from the dot radius in drawPointStroke.
     */
    private var mStrokeWidth: Int = 0
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    /**
     * Pixel widths, truncated to Int, of "10", "100" and "1000" in the current text paint; text
     * narrower than the "10" width counts as one digit, and so on. They go stale if the text size
     * changes without re-measuring.
     */
    private var CONSTANT_VALUE_10: Int = 0
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0
    private val MAX_ALPHA_VALUE = 255
    private var mTextSize: Int = 0
    private var mCornerRadius: Int = 0
    private var mBgPath: Path? = null

    override fun initDelegate(
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Colors and dimensions missing from the attributes fall back to 0; the array is recycled
        // only after the last styled read.
        val typedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        mBgColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = typedArray.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = typedArray.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)

        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        typedArray.recycle()
        mDotCornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth =
            context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing =
            context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val typeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeface
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // Measured after size and typeface are set on the paint, because both change the widths;
        // measuring earlier would give thresholds for the default paint.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    /**
     * Type 2 is the pill, 3 the navigation pill, 1 and 4 dots sized by diameter, and any other
     * code has zero width.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        return when (type) {
            2 -> {
                getBgWidth(pointNumber)
            }
            3 -> {
                getNaviBgWidth(pointNumber)
            }
            1, 4 -> {
                mDotDiameter
            }

            else -> {
                0
            }

        }
    }

    /**
     * Zero becomes an empty string, which measures 0 wide and so lands in the smallest width
     * bucket for types 2 and 3.
     */
    override fun getViewWidth(type: Int, number: Int): Int {

        return if (number != 0) {
            getViewWidth(type, number.toString())
        } else {
            getViewWidth(type, "")
        }
    }

    /**
     * The text is ignored; height depends only on type, e.g. type 3 with a medium width of 40
     * gives 20.
     */
    override fun getViewHeight(type: Int, pointNumber: String): Int {
        return when (type) {
            2 -> {
                bgHeight
            }
            3 -> {

                mMediumWidth / RATIO
            }
            1, 4 -> {
                mDotDiameter
            }
            else -> {
                0
            }
        }
    }

    override fun getViewHeight(type: Int, number: Int): Int {
        return if (number != 0) {
            getViewHeight(type, number.toString())

        } else {
            getViewHeight(type, "")
        }
    }

    /**
     * Types 2 and 3 share the pill drawing; unknown types draw nothing.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        when (type) {
            2, 3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> drawPointStroke(canvas, rectF)
            1 -> drawPointOnly(canvas, rectF)
            else -> {
            }
        }

    }

    /**
     * Draws one background and then both numbers for a crossfade; the more opaque number goes
     * first so the fainter one is painted over it. This path uses mCornerRadius without the clamp
     * applied in drawPointWithNumber.
     */
    override fun drawPointWithFadeNumber(
        canvas: Canvas,
        number: Int,
        number1Alpha: Int,
        number2: Int,
        number2Alpha: Int,
        rectF: RectF?
    ) {
        if (rectF == null) {
            return
        }
        val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        canvas.drawPath(path, mBgPaint)
        if (number1Alpha > number2Alpha) {
            drawNumber(canvas, number, number1Alpha, rectF)
            drawNumber(canvas, number2, number2Alpha, rectF)
        } else {
            drawNumber(canvas, number2, number2Alpha, rectF)
            drawNumber(canvas, number, number1Alpha, rectF)
        }
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text draws nothing, not even the background, so number types given 0 stay
        // invisible.
        if (TextUtils.isEmpty(number)) {
            return
        }

        val numberWidth = mTextPaint.measureText(number).toInt()

        // If the rect's shorter side is under twice the corner radius, the radius becomes half
        // that side, truncated to Int: a 30x16 rect with radius 10 gets radius 8, giving a full
        // capsule.
        val newPath = if (Math.min(rectF.right - rectF.left,
                rectF.bottom - rectF.top) < mCornerRadius * 2) {
            NearRoundRectUtil.getInstance().getPath(rectF,
                (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2).toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }

        canvas.drawPath(newPath, mBgPaint)

        // Restores full opacity because drawNumber leaves the shared paint at its last fade alpha.
        mTextPaint.alpha = Math.max(0, MAX_ALPHA_VALUE)

        if (numberWidth < CONSTANT_VALUE_1000) {

            val fontMetricsInt = mTextPaint.fontMetricsInt
            // Centers the glyph box vertically; ascent is negative. With top 0, bottom 20, ascent
            // -15 and descent 4, (20 + 15 - 4) / 2 truncates to 15.
            val baseline = ((rectF.top + rectF.bottom - fontMetricsInt.ascent
                    - fontMetricsInt.descent) / RATIO).toInt()
            val x = (rectF.left + (rectF.right - rectF.left - numberWidth) / RATIO).toInt()
            canvas.drawText(number, x.toFloat(), baseline.toFloat(), mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            // x steps through -1, 0 and 1, drawing three circles spaced by diameter plus spacing
            // around the center in the text color.
            var x = -1
            while (x <= 1) {
                canvas.drawCircle(
                    centerX + (mEllipsisDiameter + mEllipsisSpacing).toFloat() * x,
                    centerY,
                    mEllipsisDiameter / 2f,
                    mTextPaint)
                x++
            }
        }
    }


    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The diameter comes from the rect height, and the circle is anchored at the rect's left
        // edge whatever its width.
        val width = rectF.bottom - rectF.top
        val radius = width / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius,
            radius, mBgPaint)
    }


    /**
     * Same placement as drawPointOnly, but the radius shrinks by mStrokeWidth so the filled dot
     * sits inset within the rect.
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val width = rectF.bottom - rectF.top
        val radius = width / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius,
            radius - mStrokeWidth, mBgPaint)
    }

    /**
     * Returns the number part of the view's width
     *
     * @return The number part of the view's width
     */
    private fun getBgWidth(text: String): Int {
        // Text narrower than "10" gives the small width, narrower than "100" the medium, narrower
        // than "1000" the large; anything wider falls back to medium, matching the ellipsis the
        // draw methods show for it.
        val textSize = mTextPaint.measureText(text).toInt()

        return when {
            textSize < CONSTANT_VALUE_10 -> mSmallWidth
            textSize < CONSTANT_VALUE_100 -> mMediumWidth
            textSize < CONSTANT_VALUE_1000 -> mLargeWidth
            else -> mMediumWidth
        }
    }


    /**
     * Returns the number part of the navigation  view's width
     *
     * @return The number part of the view's width
     */
    private fun getNaviBgWidth(text: String): Int {
        // One digit gives the navigation small width, two digits the small width, and everything
        // wider the medium width.
        val textSize = mTextPaint.measureText(text).toInt()

        return when {
            textSize < CONSTANT_VALUE_10 -> mNaviSmallWidth
            textSize < CONSTANT_VALUE_100 -> mSmallWidth
            else -> mMediumWidth
        }
    }


    private fun drawNumber(
        canvas: Canvas,
        number: Int,
        alpha: Int,
        rectF: RectF

    ) {
        // Zero or negative numbers draw nothing, so a fade from or to 0 shows only one number.
        if (number <= 0) {
            return
        }
        val text = number.toString()
        val numberWidth = mTextPaint.measureText(text).toInt()
        // Alpha is clamped to 0..255 and stays on the shared paint after this call.
        mTextPaint.alpha = Math.max(0, Math.min(MAX_ALPHA_VALUE, alpha))
        if (numberWidth < CONSTANT_VALUE_1000) {


            val fontMetricsInt = mTextPaint.fontMetricsInt
            // Float arithmetic here, unlike the truncated Int positions in drawPointWithNumber, so
            // the two paths can differ by a fraction of a pixel.
            val x = rectF.left + (rectF.right - rectF.left - numberWidth) / RATIO
            val baseline = (rectF.top + rectF.bottom - fontMetricsInt.ascent
                    - fontMetricsInt.descent) / RATIO

            canvas.drawText(text, x, baseline, mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2f
            val centerY = (rectF.top + rectF.bottom) / 2f
            var x = -1
            while (x <= 1) {
                canvas.drawCircle(
                    centerX + (mEllipsisDiameter + mEllipsisSpacing).toFloat() * x,
                    centerY, mEllipsisDiameter / 2f, mTextPaint)
                x++
            }
        }
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, num: Int, rectF: RectF) {
        // Zero is forwarded as an empty string, so dot types still draw while number types draw
        // nothing. A non-zero number is forwarded as its decimal string.
        if (num == 0) {
            drawRedPoint(canvas, type, "", rectF)
            return
        }
        drawRedPoint(canvas, type, num.toString(), rectF)
    }

    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        num: Int,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        // Zero keeps the current values; a nonzero size updates the paint and re-measures the
        // thresholds, and both persist into later draws and size queries.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, num, rectF)
    }

    /**
     * Same state update as the Int overload, with the text forwarded unchanged.
     */
    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        pointText: String,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }
}
