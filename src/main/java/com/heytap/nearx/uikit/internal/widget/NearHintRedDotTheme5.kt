/*
 * Draws the theme 5 hint red dot (a plain dot, an inset dot, or a rounded badge with a number) and
 * reports the size each variant needs. initDelegate must run first: it reads colors and
 * dimensions, builds the text and background paints and measures the digit-width thresholds that
 * every draw and size call reads. A type code from 1 to 4 selects the variant in both the
 * drawRedPoint path and the getViewWidth/getViewHeight path, and each Int overload turns its count
 * into a string and passes it on. Number text is classed by its pixel width against the
 * thresholds: narrower than "1000" is drawn as centered text, anything wider as three ellipsis
 * dots. The overloads that take a text size and corner radius overwrite the stored values, so
 * later draws and size queries use the new values too.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.TypedArray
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

/**
 * @Description : red dot theme 5 drawing delegate.
 *
 */
class NearHintRedDotTheme5: NearHintRedDotDelegate {

    //小圆点直径
    private  var mDotDiameter: Int by Delegates.notNull()
    // 长方形角半径
    private var mDotCornerRadius: Int by Delegates.notNull()
    // 正常长方形四角半径
    private var mCornerRadius: Int = 0
    // 正常长方形宽度
    private var mSmallWidth: Int by Delegates.notNull()
    /**
     * Badge widths for two- and three-digit text; mMediumWidth is also the type 2 width for four
     * or more digits, the type 3 width for three or more, and twice the type 3 height.
     */
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    // 底部导航长方形宽度
    private var mNaviSmallWidth: Int by Delegates.notNull()
    // 省略点圆点直径
    private var mEllipsisDiameter: Int by Delegates.notNull()
    // 省略点间隔
    private var mEllipsisSpacing: Int by Delegates.notNull()
    // xml中定义的string文本大小
    private  var mTextSize: Int= 0
    // xml中定义的红点矩形和红点小圆点的描边大小
    private  var mStrokeWidth: Int= 0

    /**
     * Upper bound for paint alpha; drawNumber clamps its alpha into 0..255 with it.
     */
    private val MAX_ALPHA_VALUE = 255
    // 背景色
    private var mBgColor: Int by Delegates.notNull()
    // 文本颜色
    private var mTextColor: Int by Delegates.notNull()

    /**
     * Badge height for type 2, read from nxHeight.
     */
    private var bgHeight: Int by Delegates.notNull()


    /**
     * Shared by number text and ellipsis dots, so both take the text color and whatever alpha was
     * last set on it.
     */
    private lateinit var mTextPaint: TextPaint
    // 背景画笔
    private lateinit var mBgPaint: Paint
    private var mBgPath: Path?=null
    /**
     * Pixel widths of "10", "100" and "1000" in mTextPaint, truncated to Int; text narrower than
     * CONSTANT_VALUE_10 counts as one digit, narrower than CONSTANT_VALUE_100 as two, and so on.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    companion object {
        /**
         * Divisor used for halving. A Float dividend still gives a Float result, but a dividend
         * already converted with toInt is divided as an integer and truncated.
         */
        private  var RATIO : Int  = 2
    }

    /**
     * Must be called before any draw or size method, because the notNull delegates and the
     * lateinit paints throw if they are read earlier.
     */
    override fun initDelegate(
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        val ta: TypedArray =
            context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        // A missing color attribute defaults to fully transparent, and a missing dimension
        // defaults to 0.
        mBgColor =
            ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0X00000000)
        mTextColor = ta.getColor(
            R.styleable.NearHintRedDot_nxHintRedDotTextColor,
            0X00000000
        )
        mTextSize =
            ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth =
            ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth =
            ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth =
            ta.getDimensionPixelSize(
                R.styleable.NearHintRedDot_nxLargeWidth,
                0
            )
        bgHeight =
            ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius =
            ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width comes from a fixed dimen resource, so the attributes passed in do not
        // affect it.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)


        // The typed array is recycled after its last read; the dimensions read after this come
        // from context.resources.
        ta.recycle()

        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val textTypeFace = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = ( textTypeFace)
        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = (mBgColor)
        // Width thresholds come from measuring "10", "100" and "1000" in this paint, so a digit
        // count is inferred from pixel width; they are re-measured when the text size changes.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    /**
     * Draws one count inside rect at the given alpha. A zero or negative count draws nothing, and
     * the alpha is clamped, so 300 becomes 255 and -5 becomes 0.
     */
    private fun drawNumber(canvas: Canvas, number: Int, numberAlphaValue: Int, rect: RectF) {
        if (number <= 0) {
            return
        }
        val pointText = number.toString()
        val width = mTextPaint.measureText(pointText).toInt()
        mTextPaint.alpha = maxOf(0, minOf(MAX_ALPHA_VALUE, numberAlphaValue))

        if (width < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            // x centers the measured width horizontally, and y is the baseline that centers the
            // ascent-to-descent box. With top 0, bottom 40, ascent -30 and descent 8, y = (40 + 30
            // - 8) / 2 = 31, so the glyphs span 1 to 39.
            val x = (rect.left + ((rect.right - rect.left) - width) / RATIO).toFloat()
            val y = (rect.top + rect.bottom
                    - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO.toFloat()
            canvas.drawText(pointText, x, y, mTextPaint)

        } else {
            // Wider text becomes three dots of mEllipsisDiameter spaced by diameter plus spacing;
            // with diameter 4 and spacing 2 the centers sit at centerX - 6, centerX and centerX +
            // 6.
            val centerX = (rect.left + rect.right) / 2.0f
            val centerY = (rect.top + rect.bottom) / 2.0f

            for (i in -1..1) {
                val circleCenterX = centerX + (mEllipsisDiameter + mEllipsisSpacing) * i
                val radius = mEllipsisDiameter / 2.0f
                canvas.drawCircle(circleCenterX, centerY, radius, mTextPaint)
            }

        }
    }

    /**
     * Type 4 draws a circle whose diameter is the rect height, left-aligned in the rect, shrunk in
     * radius by mStrokeWidth and filled with the background paint.
     */
    private fun drawPointStroke(canvas: Canvas, rect: RectF) {
        // 绘制描边小圆点
        val dotRadius = (rect.bottom - rect.top) / 2
        val centerX = rect.left + dotRadius
        val centerY = rect.top + dotRadius
        val radius = dotRadius - mStrokeWidth
        canvas.drawCircle(centerX, centerY, radius.toFloat(), mBgPaint)
    }

    /**
     * Type 2 width chosen by text width: "7" is narrower than "10" and gets mSmallWidth; "10"
     * measures exactly CONSTANT_VALUE_10 and gets mMediumWidth; "1000" or longer falls back to
     * mMediumWidth.
     */
    private fun getBgWidth(pointText: String): Int {
        var mBgWidth = 0
        val width = mTextPaint.measureText(pointText).toInt()
        mBgWidth = if (width < CONSTANT_VALUE_10) {
            mSmallWidth // 一位数
        } else if (width < CONSTANT_VALUE_100) {
            mMediumWidth // 两位数
        } else if (width < CONSTANT_VALUE_1000) {
            mLargeWidth // 三位数
        } else {
            mMediumWidth
        }
        return mBgWidth
    }

    /**
     * Type 3 width: one digit uses mNaviSmallWidth, two digits use mSmallWidth, and three or more
     * use mMediumWidth.
     */
    private fun getNaviBgWidth(pointText: String): Int {
        var mBgWidth = 0
        val width = mTextPaint.measureText(pointText).toInt()
        mBgWidth = if (width < CONSTANT_VALUE_10) {
            mNaviSmallWidth // 一位数
        } else if (width < CONSTANT_VALUE_100) {
            mSmallWidth // 两位数
        } else {
            mMediumWidth
        }
        return mBgWidth
    }

    /**
     * Type 1 draws a filled dot whose diameter is the rect height, left-aligned in the rect.
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val  dotRadius = (rectF.bottom - rectF.top) / 2
        val centerX = rectF.left + dotRadius
        val centerY = rectF.top + dotRadius
        canvas.drawCircle(centerX, centerY, dotRadius.toFloat(), mBgPaint)
    }

    /**
     * Fills the badge, then draws up to two counts, each with its own alpha, in the same rect; a
     * null rect draws nothing. The stored corner radius is used as is, without the cap applied in
     * drawPointWithNumber.
     */
    override fun drawPointWithFadeNumber(
        canvas: Canvas,
        count: Int,
        alpha1: Int,
        count1: Int,
        alpha2: Int,
        rect: RectF?
    ) {
        if (rect == null) {
            return
        }
        val path = NearRoundRectUtil.getInstance().getPath(rect, mCornerRadius.toFloat())
        canvas.drawPath(path, mBgPaint)
        // The number with the higher alpha is drawn first, so the fainter one is painted over it,
        // as in the other themes.
        if (alpha1 > alpha2) {
            drawNumber(
                canvas = canvas,
                number = count,
                numberAlphaValue = alpha1,
                rect = rect
            )
            drawNumber(
                canvas = canvas,
                number = count1,
                numberAlphaValue = alpha2,
                rect = rect,
            )
        } else {
            drawNumber(
                canvas = canvas,
                number = count1,
                numberAlphaValue = alpha2,
                rect = rect,
            )
            drawNumber(
                canvas =canvas,
                number = count,
                numberAlphaValue = alpha1,
                rect = rect
            )
        }
    }

    /**
     * Used for types 2 and 3 and draws the text at full opacity; an empty string draws nothing,
     * not even the background.
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (TextUtils.isEmpty(number)) {
            return
        }

        val width = mTextPaint.measureText(number).toInt()
        val path: Path
        // The radius is capped at half the shorter side: for a 30 x 16 rect and mCornerRadius 10,
        // 16 < 20, so a radius of 8 gives a pill shape.
        path = if (min(rectF.right - rectF.left, (rectF.bottom - rectF.top)) < mCornerRadius * 2) {
            val radius: Int = min(rectF.right - rectF.left, (rectF.bottom - rectF.top)).toInt() / 2
            NearRoundRectUtil.getInstance().getPath(rectF, radius.toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // This is always 255, which also clears any alpha left on the shared paint by
        // drawPointWithFadeNumber.
        mTextPaint.alpha = max(0, MAX_ALPHA_VALUE)
        if (width < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            // Same centering as drawNumber but truncated to whole pixels: with top 0, bottom 41,
            // ascent -30 and descent 8 the sum is 63, and integer division by RATIO gives 31.
            val y= (rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent).toInt() / RATIO
            val x = (rectF.left + ((rectF.right - rectF.left) - width) / RATIO ).toInt()
            canvas.drawText(number, x.toFloat(), y.toFloat(), mTextPaint)

        } else {
            val centerX = (rectF.left + rectF.right) / 2.0f
            val centerY = (rectF.top + rectF.bottom) / 2.0f

            for (i in -1..1) {
                val circleCenterX = centerX + (mEllipsisDiameter + mEllipsisSpacing) * i
                val radius = mEllipsisDiameter / 2.0f
                canvas.drawCircle(circleCenterX, centerY, radius, mTextPaint)
            }
        }
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF) {
        // Zero means no number. A count of 0 draws nothing for the number types; dot types still draw.
        if (number == 0 && type != 1 && type != 4) {
            return
        }
        // Every other count, including a negative one, reaches the string path as its decimal
        // text.
        drawRedPoint(canvas, type, number.toString(), rectF)
    }

    /**
     * Dispatches on type: 1 draws a filled dot, 2 and 3 a numbered badge and 4 an inset dot; any
     * other type draws nothing.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        when (type) {
            1 -> {
                drawPointOnly(canvas, rectF)
            }

            2 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }

            3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }

            4 -> {
                drawPointStroke(canvas, rectF)
            }
        }
    }

    /**
     * A zero count maps to an empty string; the string version ignores the text, so only the type
     * decides the height.
     */
    override fun getViewHeight(type: Int, number: Int): Int {
        return if (number != 0) {
            getViewHeight(type, number.toString())
        } else {
            getViewHeight(type, "")
        }
    }

    /**
     * Height per type: both dot types use mDotDiameter, type 2 uses bgHeight and type 3 half of
     * mMediumWidth; any other type gives 0.
     */
    override fun getViewHeight(type: Int, pointNumber: String): Int {
        var mViewHeight = 0
        when (type) {
            1 -> {
                mViewHeight = mDotDiameter
            }

            2 -> {
                mViewHeight = bgHeight
            }

            3 -> {
                mViewHeight = mMediumWidth / RATIO
            }

            4 -> {
                mViewHeight = mDotDiameter
            }
        }
        return mViewHeight
    }

    /**
     * An empty string measures 0, which is below any positive CONSTANT_VALUE_10, so a zero count
     * is sized as one digit.
     */
    override fun getViewWidth(type: Int, number: Int): Int {
        return if (number != 0) {
            getViewWidth(type, number.toString())
        } else {
            getViewWidth(type, "")
        }
    }

    /**
     * Width per type: both dot types use mDotDiameter, type 2 uses getBgWidth and type 3
     * getNaviBgWidth; any other type gives 0.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var mViewWidth = 0
        when (type) {
            1 -> {
                mViewWidth = mDotDiameter
            }

            2 -> {
                mViewWidth = getBgWidth(pointNumber)
            }

            3 -> {
                mViewWidth = getNaviBgWidth(pointNumber)
            }

            4 -> {
                mViewWidth = mDotDiameter
            }
        }
        return mViewWidth
    }

    /**
     * A zero mTextSize or mCornerRadius keeps the stored value. A nonzero value replaces it for
     * this call and all later calls, and a new text size re-measures the thresholds, so
     * getViewWidth results change as well.
     */
    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        number: Int,
        rectF: RectF,
        mTextSize: Int,
        mCornerRadius: Int,
    ) {
        if (mTextSize != 0) {
            this.mTextSize = mTextSize
            mTextPaint.textSize = this.mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (mCornerRadius != 0)
            this.mCornerRadius = mCornerRadius
        drawRedPoint(canvas, type, number, rectF)
    }

    /**
     * String version of the same override: it updates the shared size state the same way before
     * dispatching.
     */
    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        pointText: String,
        rectF: RectF,
        mTextSize: Int,
        mCornerRadius: Int
    ) {
        if (mTextSize != 0) {
            this.mTextSize = mTextSize
            mTextPaint.textSize = this.mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        if (mCornerRadius != 0) {
            this.mCornerRadius = mCornerRadius
        }
        drawRedPoint(canvas, type, pointText, rectF)
    }

}
