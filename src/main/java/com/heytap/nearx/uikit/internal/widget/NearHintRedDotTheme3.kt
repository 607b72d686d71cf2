/*
 * Draws hint badges on a Canvas and reports their pixel sizes for four styles: a filled dot, a
 * rounded background with text, the same drawing with navigation sizing, and a dot inset by a
 * stroke width. initDelegate must run first. It reads colors and dimensions, builds the text and
 * background paints, and measures the width thresholds; the lateinit and notNull fields throw if
 * they are read before that. Number overloads turn the value into text and pass it to the String
 * overload, which dispatches on style. Sizing and drawing share the same thresholds, so the width
 * chosen for a badge matches whether text or three ellipsis dots are drawn.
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
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

internal class NearHintRedDotTheme3 : NearHintRedDotDelegate {
    private var mCornerRadius = 0
    private var mStrokeWidth = 0
    private var mBgPath: Path? = null

    /**
     * Delegates.notNull throws IllegalStateException if this is read before initDelegate assigns
     * it.
     */
    private var mBgColor by Delegates.notNull<Int>()

    private lateinit var mBgPaint: Paint

    private var mTextColor by Delegates.notNull<Int>()

    private var mTextSize = 0

    private lateinit var mTextPaint: TextPaint

    private var mSmallWidth by Delegates.notNull<Int>()

    private var mMediumWidth by Delegates.notNull<Int>()

    private var mLargeWidth by Delegates.notNull<Int>()

    private var mNaviSmallWidth by Delegates.notNull<Int>()

    private var bgHeight by Delegates.notNull<Int>()

    /**
     * Despite the names, these hold the measured pixel widths of "10", "100" and "1000" in
     * mTextPaint's current size, not fixed numbers.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    private var mDotDiameter by Delegates.notNull<Int>()

    private var mDotCornerRadius by Delegates.notNull<Int>()

    private var mEllipsisDiameter by Delegates.notNull<Int>()

    private var mEllipsisSpacing by Delegates.notNull<Int>()


    override fun drawRedPoint(
        canvas: Canvas,
        style: Int,
        number: Int,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        // A zero textSize or cornerRadius keeps the current value. A nonzero one is stored and
        // also affects later draws and getViewWidth results.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            // The thresholds depend on text size, so they are re-measured here. Otherwise, text
            // would be classified against the old font size.
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, style, number, rectF)
    }

    override fun drawRedPoint(
        canvas: Canvas,
        style: Int,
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
        drawRedPoint(canvas, style, pointText, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, style: Int, number: Int, rectF: RectF) {
        // Zero is drawn as an empty string: dot styles still draw, number styles draw nothing.
        if (number == 0) {
            drawRedPoint(canvas, style, "", rectF)
            return
        }
        drawRedPoint(canvas, style, number.toString(), rectF)
    }

    // Styles: 1 dot only, 2 number, 3 navigation number, 4 stroked dot
    override fun drawRedPoint(canvas: Canvas, style: Int, pointText: String, rectF: RectF) {
        // Any style other than 1 to 4 draws nothing, matching the 0 size that getViewWidth and
        // getViewHeight return for it.
        when (style) {
            2 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> {
                drawPointStroke(canvas, rectF)
            }
        }
    }

    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textWidth = mTextPaint.measureText(number).toInt()
        val minNum = min(
            rectF.right - rectF.left,
            rectF.bottom - rectF.top
        )
        val bgPath: Path
        // If the rect is shorter than twice the corner radius, the radius is clamped to half the
        // smaller side, giving a pill shape. For example, a 30x16 rect with radius 10 is drawn
        // with radius 8; a 17 px side also gives 8, because of the Int truncation.
        bgPath = if (minNum < 2 * mCornerRadius) {
            val half = min(
                rectF.right - rectF.left,
                rectF.bottom - rectF.top
            )
                .toInt() / 2
            NearRoundRectUtil.getInstance().getPath(rectF, half.toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgPath, mBgPaint)
        // The result is always 255. It resets the shared text paint, which drawNumber may have
        // left at a lower alpha from a fade.
        val alpha = Math.max(0, 255)
        mTextPaint.alpha = alpha
        // Text narrower than "1000" (up to three digits in this font) is drawn. Wider text is
        // replaced by three dots.
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
            val x: Int = (rectF.left + (rectF.right - rectF.left - textWidth) / RATIO).toInt()
            // Because ascent is negative, this baseline centers the glyph box vertically. For
            // example, with top 0, bottom 20, ascent -11 and descent 3, y = (20 + 11 - 3) / 2 =
            // 14.
            val y: Int = (rectF.top + rectF.bottom - fm.ascent - fm.descent).toInt() / RATIO
            canvas.drawText(number, x.toFloat(), y.toFloat(), mTextPaint)
        } else {
            val centerX: Float = (rectF.left + rectF.right) / 2
            val centerY: Float = (rectF.top + rectF.bottom) / 2
            // Dot centers lie at the center and at plus or minus (spacing + diameter), so
            // neighbouring dots are separated by exactly mEllipsisSpacing. The dots use the text
            // paint, so they take the text color.
            for (index in -1..1) {
                val x = centerX + index * (mEllipsisSpacing + mEllipsisDiameter)
                val y = centerY
                val radius: Float = mEllipsisDiameter.toFloat() / 2
                canvas.drawCircle(x, y, radius, mTextPaint)
            }
        }
    }

    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The dot's diameter is the rect height, and its center x is offset by half the height,
        // not half the width. A rect wider than it is tall therefore gets the dot at its left end.
        val cx = rectF.left + (rectF.bottom - rectF.top) / 2
        val cy = rectF.top + (rectF.bottom - rectF.top) / 2
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(cx, cy, radius, mBgPaint)
    }

    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val cx = rectF.left + (rectF.bottom - rectF.top) / 2
        val cy = rectF.top + (rectF.bottom - rectF.top) / 2
        // The circle is shrunk by mStrokeWidth on every side relative to drawPointOnly, using the
        // same fill paint.
        val radius = (rectF.bottom - rectF.top) / 2 - mStrokeWidth
        canvas.drawCircle(cx, cy, radius, mBgPaint)
    }

    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        // Zero or negative numbers draw nothing, so a fade can show a single number. The clamped
        // alpha stays on the shared text paint after this returns.
        if (number <= 0) return
        val numberTxt = number.toString()
        val textWidth = mTextPaint.measureText(numberTxt).toInt()
        mTextPaint.alpha = max(0, min(255, alpha))
        if (textWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val x = rectF.left + (rectF.right - rectF.left - textWidth) / RATIO
            val y = (rectF.top + rectF.bottom - fm.ascent - fm.descent) / RATIO
            canvas.drawText(numberTxt, x, y, mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2
            val centerY = (rectF.top + rectF.bottom) / 2
            for (index in -1..1) {
                canvas.drawCircle(
                    centerX + index * (mEllipsisSpacing + mEllipsisDiameter),
                    centerY,
                    mEllipsisDiameter.toFloat() / 2,
                    mTextPaint
                )
            }
        }
    }

    /**
     * With the thresholds, "5" maps to small, "42" to medium and "999" to large. Text wider than
     * "1000" maps back to medium, because it is drawn as three dots. Empty text measures 0 and
     * maps to small.
     */
    private fun getBgWidth(text: String): Int {
        val textWidth = mTextPaint.measureText(text).toInt()
        return when {
            textWidth < CONSTANT_VALUE_10 -> {
                mSmallWidth
            }
            textWidth < CONSTANT_VALUE_100 -> {
                mMediumWidth
            }
            textWidth < CONSTANT_VALUE_1000 -> {
                mLargeWidth
            }
            else -> {
                mMediumWidth
            }
        }
    }

    /**
     * In the navigation variant, one digit maps to mNaviSmallWidth and two digits to mSmallWidth.
     * Everything wider, including three digits and the ellipsis case, maps to mMediumWidth.
     */
    private fun getNaviBgWidth(text: String): Int {
        val textWidth = mTextPaint.measureText(text).toInt()
        return when {
            textWidth < CONSTANT_VALUE_10 -> {
                mNaviSmallWidth
            }
            textWidth < CONSTANT_VALUE_100 -> {
                mSmallWidth
            }
            else -> {
                mMediumWidth
            }
        }
    }

    override fun initDelegate(
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyle: Int
    ) {
        // Any attribute not set falls back to 0. That includes the colors, so an unset color gives
        // a fully transparent paint.
        val a = context.obtainStyledAttributes(
            attributeSet,
            attrs,
            defStyleAttr,
            defStyle
        )
        mBgColor = a.getColor(
            R.styleable.NearHintRedDot_nxHintRedDotColor,
            0
        )
        mTextColor = a.getColor(
            R.styleable.NearHintRedDot_nxHintRedDotTextColor,
            0
        )
        mTextSize = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width, and the values read after recycle, come from resources rather than the
        // TypedArray, so the view attributes cannot override them. Reading them after recycle is
        // fine, because the recycled array is not touched again.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        a.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth =
            context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing =
            context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        // The text is drawn in the sans-serif-medium family. The thresholds below are measured
        // with this typeface applied.
        val typeface = Typeface.create(MEDIUM, Typeface.NORMAL)
        mTextPaint.typeface = typeface
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // Thresholds are the pixel widths of "10", "100" and "1000" in the current paint, so a
        // text narrower than "10" is one digit, and so on. They are measured here and re-measured
        // when drawRedPoint changes the text size.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun getViewWidth(style: Int, pointNumber: String): Int {
        return when (style) {
            2 -> {
                getBgWidth(pointNumber)
            }
            1 -> {
                mDotDiameter
            }
            3 -> {
                getNaviBgWidth(pointNumber)
            }
            4 -> {
                mDotDiameter
            }
            else -> {
                0
            }
        }
    }

    override fun getViewHeight(style: Int, pointNumber: String): Int {
        return when (style) {
            2 -> {
                bgHeight
            }
            1 -> {
                mDotDiameter
            }
            3 -> {
                // The navigation badge height is half the medium width, using integer division: a
                // medium width of 25 gives 12.
                mMediumWidth / RATIO
            }
            4 -> {
                mDotDiameter
            }
            else -> {
                0
            }
        }
    }

    override fun getViewWidth(style: Int, number: Int): Int {
        // Zero is sized as empty text, which falls in the narrowest width bucket for styles 2 and
        // 3.
        return if (number != 0) {
            getViewWidth(style, number.toString())
        } else {
            getViewWidth(style, "")
        }
    }

    override fun getViewHeight(style: Int, number: Int): Int {
        return if (number != 0) {
            getViewHeight(style, number.toString())
        } else {
            getViewHeight(style, "")
        }
    }

    override fun drawPointWithFadeNumber(
        canvas: Canvas,
        curNumber: Int,
        curAlpha: Int,
        lastNumber: Int,
        lastAlpha: Int,
        rectF: RectF?
    ) {
        if (rectF == null) return
        // Unlike drawPointWithNumber, this background always uses mCornerRadius, with no clamp for
        // short rects.
        val path: Path = NearRoundRectUtil.getInstance()
            .getPath(rectF, mCornerRadius.toFloat())
        canvas.drawPath(path, mBgPaint)
        // The more opaque number is drawn first and the fainter one on top. When the alphas are
        // equal, the current number is drawn last. The text paint keeps the alpha of whichever
        // number was drawn last.
        if (curAlpha > lastAlpha) {
            drawNumber(canvas, curNumber, curAlpha, rectF)
            drawNumber(canvas, lastNumber, lastAlpha, rectF)
        } else {
            drawNumber(canvas, lastNumber, lastAlpha, rectF)
            drawNumber(canvas, curNumber, curAlpha, rectF)
        }
    }

    companion object {
        private const val MEDIUM = "sans-serif-medium"
        /**
         * RATIO is 2. It serves as the halving divisor for centering text and for the navigation
         * height.
         */
        private var RATIO = 2
    }
}
