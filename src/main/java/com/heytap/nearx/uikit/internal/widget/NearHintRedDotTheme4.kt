/*
 * Draws a badge in four styles (a plain dot, a count in a rounded rectangle, a navigation-style
 * count, and a dot shrunk by the stroke width) and reports the width and height each style needs.
 * initDelegate must run first. It reads colours and sizes from styled attributes and dimension
 * resources, builds the text and background paints, and measures "10", "100" and "1000" as width
 * thresholds. Both the size queries and the drawRedPoint overloads dispatch on the same type code.
 * They share those thresholds and the text paint, whose size, alpha and thresholds later calls can
 * change.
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

/**
 * Holds per-instance paint and size state; the drawRedPoint overloads that take a textSize or
 * cornerRadius overwrite it for every later draw and size query on the same instance.
 */
internal class NearHintRedDotTheme4 : NearHintRedDotDelegate {

    private var mBgPath: Path? = null

    /**
     * Delegates.notNull throws IllegalStateException if read before assignment, so no draw or size
     * query may run before initDelegate.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    private var mTextSize: Int = 0

    /**
     * 背景宽高相关
     */
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()

    /**
     * Corner radius for the count background; drawPointWithNumber clamps it to half the
     * rectangle's shorter side, while drawPointWithFadeNumber uses it as is.
     */
    private var mCornerRadius = 0

    private var mDotCornerRadius by Delegates.notNull<Int>()

    /**
     * lateinit: touching either paint before initDelegate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint

    private var mStrokeWidth: Int = 0

    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()


    override fun initDelegate(
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // 初始化属性
        var a = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
        /**
         * 从属性中获取距离
         */
        mBgColor =
            a.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor =
            a.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth =
            a.getDimensionPixelSize(
                R.styleable.NearHintRedDot_nxMediumWidth,
                0
            )
        mLargeWidth =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)

        bgHeight =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxCornerRadius,
            0
        )

        mDotDiameter =
            a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(
            R.styleable.NearHintRedDot_nxEllipsisDiameter,
            0
        )
        // Recycling must follow the last read from the typed array; reading after it throws.
        a.recycle()

        var resources = context.resources

        // These four sizes come straight from dimension resources, so styles and XML attributes
        // cannot override them.
        mStrokeWidth = resources.getDimensionPixelSize(
            R.dimen.nx_dot_stroke_width
        )

        mDotCornerRadius = resources.getDimensionPixelSize(
            R.dimen.nx_hint_red_dot_rect_radius
        )

        mNaviSmallWidth = resources.getDimensionPixelSize(
            R.dimen.nx_hint_red_dot_navi_small_width
        )
        mEllipsisSpacing = resources.getDimensionPixelSize(
            R.dimen.nx_hint_red_dot_ellipsis_spacing
        )

        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        var typeface = Typeface.create(
            "sans-serif-medium",
            Typeface.NORMAL
        )
        mTextPaint.typeface = typeface

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        // Threshold widths come from measuring "10", "100" and "1000" in the current paint, so
        // text is classed by rendered width rather than digit count; they are re-measured when the
        // text size is changed later in drawRedPoint.
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText(
            "1000"
        ).toInt()
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, number: Int, rectF: RectF) {
        // Zero is passed on as an empty string: types 2 and 3 then draw nothing, while the plain dot types 1 and 4 still draw.
        if (number == 0) {
            drawRedPoint(canvas, type, "", rectF)
        } else{
            val numbers = number.toString()
            drawRedPoint(canvas, type, numbers, rectF)
        }
    }

    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        // type: 1 纯红点, 2/3 带数字, 4 描边点
        when (type) {
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            2, 3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> {
                drawPointStroke(canvas, rectF)
            }
        }
    }

    fun drawPointWithNumber(
        canvas: Canvas,
        number: String,
        rectF: RectF
    ) {
        if (TextUtils.isEmpty(number)) return
        val numberWidth = mTextPaint.measureText(number).toInt()
        val path: Path
        // Clamps the radius so the corners never exceed a half-circle; e.g. a 30x20 rectangle with
        // mCornerRadius 12 gets radius 10 instead.
        path = if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val minRadius = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            NearRoundRectUtil.getInstance().getPath(rectF, minRadius.toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(path, mBgPaint)
        // Resets the shared text paint to full opacity, because drawNumber may have left a lower
        // alpha on it during a fade.
        val textAlpha = 255
        val alpha = Math.max(0, textAlpha)
        mTextPaint.alpha = alpha
        // Text narrower than "1000" is drawn; anything as wide or wider is replaced by three dots.
        if (numberWidth < CONSTANT_VALUE_1000) {
            val fontMetrics = mTextPaint.fontMetricsInt
            // Centers the text vertically. Ascent is negative, so with top 0, bottom 20, ascent
            // -14 and descent 4 the baseline is (20 + 14 - 4) / 2 = 15.
            val baseline: Int = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent).toInt() / RATIO
            // Centers the text horizontally; x is then truncated to a whole pixel when drawn.
            val x = rectF.left + (rectF.right - rectF.left - numberWidth) / RATIO
            val y = baseline.toFloat()
            canvas.drawText(number, x.toInt().toFloat(), y, mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / 2
            val y = (rectF.top + rectF.bottom) / 2
            // Three circles centered at offsets -1, 0 and +1 steps; e.g. diameter 4, spacing 2 and
            // center 30 give centers 24, 30 and 36. They use the text paint, so they take the text
            // colour.
            for (i in -1..1) {
                val centerX = x + i * (mEllipsisDiameter + mEllipsisSpacing)
                canvas.drawCircle(centerX, y, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    /**
     * 绘制半径减去描边宽度的圆点
     *
     * @param canvas 画布
     * @param rectF  红点背景尺寸
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // Radius is half the rectangle's height and the circle is anchored at its left edge, so a
        // rectangle wider than tall leaves the dot at the left.
        val radius = (rectF.bottom - rectF.top) / 2
        val x = rectF.left + radius
        val y = rectF.top + radius
        // Fills a circle smaller by the stroke width rather than stroking an outline; e.g. height
        // 12 and stroke 2 give radius 4.
        val strokeRadius = radius - mStrokeWidth
        canvas.drawCircle(x, y, strokeRadius.toFloat(), mBgPaint)
    }

    /**
     * 绘制不展示消息的红点
     *
     * @param canvas 画布
     * @param rectF  红点背景尺寸
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // Same geometry as drawPointStroke but at the full radius of half the height.
        val radius = (rectF.bottom - rectF.top) / 2
        val x = rectF.left + radius
        val y = rectF.top + radius
        canvas.drawCircle(x, y, radius.toFloat(), mBgPaint)
    }

    /**
     * Width thresholds in pixels; both initDelegate and the textSize overloads of drawRedPoint set
     * them from the current text paint.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0


    /**
     * 根据消息长度获取对应的红点宽度
     */
    private fun getBgWidth(number: String): Int {
        val numberWidth = mTextPaint.measureText(number).toInt()
        val width: Int
        // Picks the width tier by measured text width. Text as wide as "1000" falls back to the
        // medium width, the same threshold at which drawPointWithNumber switches to three dots.
        width = if (numberWidth < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (numberWidth < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (numberWidth < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
        return width
    }

    /**
     * 获取导航样式消息背景宽度
     *
     * @param number 消息
     */
    private fun getNaviBgWidth(number: String): Int {
        val numberWidth = mTextPaint.measureText(number).toInt()
        val naviBgWidth: Int
        // Tiers are shifted one step narrower than getBgWidth's. For example, if "7" measures 9 px
        // and "10" measures 18 px, "7" gets mNaviSmallWidth.
        naviBgWidth = if (numberWidth < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (numberWidth < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
        return naviBgWidth
    }


    override fun getViewHeight(type: Int, number: Int): Int {
        // A zero count is measured as an empty string; it only matters for types 2 and 3, whose
        // widths then come from the narrowest tier.
        val viewHeight: Int = if (number != 0) {
            val msgStr = number.toString()
            getViewHeight(type, msgStr)
        } else {
            getViewHeight(type, "")
        }
        return viewHeight
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int {
        var viewHeight = 0
        when (type) {
            // Type 0 and any unlisted type report 0.
            4, 1 ->
                viewHeight = mDotDiameter
            2 -> viewHeight =
                bgHeight
            // The navigation style is half the medium width tall, so its height does not depend on
            // the text.
            3 -> viewHeight =
                mMediumWidth / RATIO
            0 -> {
            }
        }
        return viewHeight
    }

    override fun getViewWidth(type: Int, number: Int): Int {
        val viewWidth: Int = if (number != 0) {
            val msgStr = number.toString()
            getViewWidth(type, msgStr)
        } else {
            getViewWidth(type, "")
        }
        return viewWidth
    }

    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var viewWidth = 0
        when (type) {
            2 -> viewWidth = getBgWidth(pointNumber)
            4, 1 ->
                viewWidth = mDotDiameter
            3 -> viewWidth = getNaviBgWidth(pointNumber)
            0 -> {
            }
        }
        return viewWidth
    }

    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        number: Int,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        // A textSize of 0 keeps the current size. Any other value persists and re-measures the
        // thresholds, which also changes later getViewWidth results.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
            CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
            CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
        }
        // Likewise 0 keeps the current radius, and a new one stays for later draws.
        if (cornerRadius != 0) {
            mCornerRadius = cornerRadius
        }
        drawRedPoint(canvas, type, number, rectF)
    }

    override fun drawRedPoint(
        canvas: Canvas,
        type: Int,
        pointText: String,
        rectF: RectF,
        textSize: Int,
        cornerRadius: Int
    ) {
        // Same state update as the Int overload, applied before drawing the given text.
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

    override fun drawPointWithFadeNumber(
        canvas: Canvas,
        inMessage: Int,
        alphaIn: Int,
        outMessage: Int,
        alphaOut: Int,
        rectF: RectF?
    ) {
        // A null rectangle draws nothing, not even the background.
        rectF?.apply {
            val roundRect = NearRoundRectUtil.getInstance().getPath(this, mCornerRadius.toFloat())
            canvas.drawPath(roundRect, mBgPaint)
            // The more opaque number is drawn first and the fainter one on top, so during a
            // cross-fade neither is fully hidden; equal alphas draw the outgoing number first.
            if (alphaIn > alphaOut) {
                drawNumber(canvas, inMessage, alphaIn, rectF)
                drawNumber(canvas, outMessage, alphaOut, rectF)
            } else {
                drawNumber(canvas, outMessage, alphaOut, rectF)
                drawNumber(canvas, inMessage, alphaIn, rectF)
            }

        }
    }


    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        // Zero and negative counts draw no text, leaving only the background.
        if (number <= 0) return
        val str = number.toString()
        val numberWidth = mTextPaint.measureText(str).toInt()
        // Clamps alpha to the paint's 0–255 range; the value stays on the shared text paint until
        // the next draw resets it.
        mTextPaint.alpha = Math.max(0, Math.min(255, alpha))
        if (numberWidth < CONSTANT_VALUE_1000) {
            val fontMetrics: Paint.FontMetricsInt = mTextPaint.fontMetricsInt
            val x = rectF.left + (rectF.right - rectF.left - numberWidth) / RATIO
            // Same vertical centering as drawPointWithNumber, but in float arithmetic without
            // truncating x or y.
            val y = (rectF.top + rectF.bottom - fontMetrics.ascent - fontMetrics.descent) / RATIO.toFloat()
            canvas.drawText(str, x, y, mTextPaint)
        } else {
            val x = (rectF.left + rectF.right) / 2
            val y = (rectF.top + rectF.bottom) / 2
            for (i in -1..1) {
                val centerX = x + i * (mEllipsisDiameter + mEllipsisSpacing)
                canvas.drawCircle(centerX, y, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    companion object{
        /**
         * Divisor used to halve spans when centering text and for the navigation height; it lives
         * in the companion object, so every instance shares it.
         */
        private var RATIO = 2
    }

}
