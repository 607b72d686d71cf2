/*
 * Draws and sizes a red-dot hint badge for a host view through the NearHintRedDotDelegate
 * interface. initDelegate reads colors and dimensions from styled attributes and resources, then
 * builds the text and background paints. It also measures the pixel widths of "10", "100" and
 * "1000"; these thresholds later pick the badge width and decide whether digits or an ellipsis are
 * drawn. Size queries and draw calls dispatch on an integer type: 0 draws nothing, 1 a plain dot,
 * 2 and 3 numbered badges (3 with navigation widths), and 4 a dot shrunk by the stroke width.
 * initDelegate must run first, because the lateinit paints and notNull fields throw if read before
 * it sets them.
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

/**
 * 红点控件 Theme1 的绘制实现
 */
class NearHintRedDotTheme1 : NearHintRedDotDelegate {
    /**
     * A mutable companion value shared by every instance, used as the divisor for centering text
     * and for the type 3 height.
     */
    companion object {
        private var RATIO = 2
    }

    // 底色
    private var mBgColor: Int by Delegates.notNull()

    // 文字颜色
    private var mTextColor: Int by Delegates.notNull()

    // 文字尺寸
    private var mTextSize = 0

    // 控件的小尺寸宽度
    private var mSmallWidth: Int by Delegates.notNull()

    // 控件的中尺寸宽度
    private var mMediumWidth: Int by Delegates.notNull()

    // 控件的宽尺寸宽度
    private var mLargeWidth: Int by Delegates.notNull()

    // 导航栏样式的小尺寸宽度
    private var mNaviSmallWidth: Int by Delegates.notNull()

    // 控件的高度
    private var bgHeight: Int by Delegates.notNull()

    // 背景圆角弧度
    private var mCornerRadius = 0

    // 小红点直径
    private var mDotDiameter: Int by Delegates.notNull()

    // 小红点圆角弧度
    private var mDotCornerRadius: Int by Delegates.notNull()

    // 省略号直径
    private var mEllipsisDiameter: Int by Delegates.notNull()

    // 省略号间距
    private var mEllipsisSpacing: Int by Delegates.notNull()

    private val MAX_ALPHA_VALUE = 255
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    /**
     * Whole-pixel widths of "10", "100" and "1000" in the current text paint, compared against
     * measured text widths to bucket badge sizes; they must be re-measured whenever the text size
     * changes.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    // 描边的宽度
    private var mStrokeWidth = 0
    private var mBgPath: Path? = null

    // 初始化操作，读取样式属性并初始化画笔
    override fun initDelegate(context: Context, attributeSet: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {
        // Attributes missing from the style fall back to 0. The array is recycled right after the
        // last styled read, so later dimensions come straight from resources.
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
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint().apply {
            isAntiAlias = true
        }
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val textRegular = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = textRegular
        mBgPaint = Paint().apply {
            isAntiAlias = true
        }
        mBgPaint.color = mBgColor

        // 用来设置标记不同类型控件宽度的控制常量
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    // 绘制控件,判断类型，调用对应绘制函数
    override fun drawRedPoint(canvas: Canvas, type: Int, pointNumber: Int, rectF: RectF) {
        // A count of 0 is drawn as an empty string, so dots still appear while numbered badges
        // draw nothing.
        if (pointNumber == 0) {
            drawRedPoint(canvas, type, "", rectF)
            return
        }
        drawRedPoint(canvas, type, pointNumber.toString(), rectF)
    }

    /**
     * A nonzero textSize permanently replaces the shared text size and re-measures the thresholds,
     * and a nonzero cornerRadius persists too, so later size queries and draws use these values;
     * passing 0 keeps the previous setting.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointNumber: Int, rectF: RectF, textSize: Int, cornerRadius: Int) {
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
        drawRedPoint(canvas, type, pointNumber, rectF)
    }

    /**
     * Same state update as the numeric overload, followed by the string draw path.
     */
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF, textSize: Int, cornerRadius: Int) {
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

    /**
     * A count of 0 is measured as an empty string, whose width 0 falls under the "10" threshold
     * when that threshold is positive, so a type 2 badge reports the small width.
     */
    override fun getViewWidth(type: Int, pointNumber: Int): Int {
        if (pointNumber != 0) {
            return getViewWidth(type, pointNumber.toString())
        }
        return getViewWidth(type, "")
    }

    override fun getViewHeight(type: Int, pointNumber: Int): Int {
        if (pointNumber != 0) {
            return getViewHeight(type, pointNumber.toString())
        }
        return getViewHeight(type, "")
    }

    /**
     * Types outside 0 to 4 get width 0, as with type 0.
     */
    override fun getViewWidth(type: Int, pointNumber: String): Int {
        var width = 0
        when (type) {
            0 -> width = 0
            1 -> width = mDotDiameter
            2 -> width = getBgWidth(pointNumber)
            3 -> width = getNaviBgWidth(pointNumber)
            4 -> width = mDotDiameter
        }
        return width
    }

    override fun getViewHeight(type: Int, pointNumber: String): Int {
        var height = 0
        when (type) {
            0 -> height = 0
            1 -> height = mDotDiameter
            2 -> height = bgHeight
            // Navigation badges are half the medium width tall; for example, a medium width of
            // 28px gives a height of 14px.
            3 -> height = mMediumWidth / RATIO
            4 -> height = mDotDiameter
        }
        return height
    }

    // 绘制大红点的方法
    override fun drawRedPoint(canvas: Canvas, type: Int, pointText: String, rectF: RectF) {
        when (type) {
            0 -> {
            }
            1 -> drawPointOnly(canvas, rectF)
            // Both numbered types share one drawing routine and differ only in their reported
            // sizes.
            3, 2 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    // 绘制带数字的大红点
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text returns before the background is drawn, so a numbered badge with no text
        // leaves nothing on the canvas.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val stringWidth = mTextPaint.measureText(number)
        val bodyWidth = stringWidth.toInt()
        // The radius is clamped to half the shorter side so the ends stay round. For example, a
        // 30x16 rect with radius 10 has 16 < 20, so it uses radius 8.
        val bgPath = if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val distance = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt()
            NearRoundRectUtil.getInstance().getPath(rectF, (distance / 2).toFloat())
        } else {
            NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgPath, mBgPaint)
        // This always evaluates to 255, so text is drawn fully opaque, which also resets any alpha
        // left over from drawNumber.
        val startAlpha = Math.max(0, MAX_ALPHA_VALUE)
        // 绘制文字
        mTextPaint.alpha = startAlpha
        // Text at least as wide as "1000" (normally four or more digits) is replaced by a
        // three-dot ellipsis.
        if (bodyWidth < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            // x centers the measured width. y puts the baseline so that the ascent-to-descent span
            // is centered: with top 0, bottom 20, ascent -10 and descent 3, y = (20 + 10 - 3) / 2
            // = 13.5.
            val x = rectF.left + (rectF.right - rectF.left - bodyWidth) / RATIO
            val y = (rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO
            // Coordinates are truncated to whole pixels, so 13.5 draws at 13.
            canvas.drawText(number, x.toInt().toFloat(), y.toInt().toFloat(), mTextPaint)
        } else {
            val cY = (rectF.top + rectF.bottom) / 2f
            val cX = (rectF.left + rectF.right) / 2f
            // Three circles are spaced one diameter plus spacing apart around the center, and they
            // use the text paint, so they take the text color.
            for (i in -1..1) {
                // 绘制省略号
                canvas.drawCircle(cX + i * (mEllipsisDiameter + mEllipsisSpacing), cY, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }

    // 绘制纯小圆点
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius comes from the rect height and the circle sits at the left edge, so a rect
        // wider than it is tall leaves space on the right.
        val radius = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(rectF.left + radius, rectF.top + radius, radius, mBgPaint)
    }

    // 绘制带描边的小圆点
    private fun drawPointStroke(canvas: Canvas, bgRectF: RectF) {
        // 半径减去描边宽度后绘制小圆点
        val radius = (bgRectF.bottom - bgRectF.top) / 2
        // For example, a 12px-tall rect with a 2px stroke width gives a fill radius of 4.
        canvas.drawCircle(bgRectF.left + radius, bgRectF.top + radius, radius - mStrokeWidth, mBgPaint)
    }

    /**
     * Buckets by measured width: "5" gets the small width, "42" the medium, "999" the large, and
     * "1234" falls back to the medium width because it is drawn as an ellipsis.
     */
    private fun getBgWidth(numString: String): Int {
        val stringWidth = mTextPaint.measureText(numString)
        val numberWidth = stringWidth.toInt()
        if (numberWidth < CONSTANT_VALUE_10) {
            return mSmallWidth
        } else if (numberWidth < CONSTANT_VALUE_100) {
            return mMediumWidth
        } else if (numberWidth < CONSTANT_VALUE_1000) {
            return mLargeWidth
        }
        return mMediumWidth
    }

    /**
     * Same bucketing as getBgWidth but one size step down, ending at the medium width for three or
     * more digits.
     */
    private fun getNaviBgWidth(numString: String): Int {
        val stringWidth = mTextPaint.measureText(numString)
        val numberWidth = stringWidth.toInt()
        if (numberWidth < CONSTANT_VALUE_10) {
            return mNaviSmallWidth
        } else if (numberWidth < CONSTANT_VALUE_100) {
            return mSmallWidth
        }
        return mMediumWidth
    }

    /**
     * With a null rect nothing is drawn. The background uses mCornerRadius without the clamping in
     * drawPointWithNumber. The more opaque number is drawn first and the fainter one on top.
     */
    public override fun drawPointWithFadeNumber(canvas: Canvas, oldNumber: Int, oldNumberAlpha: Int, newNumber: Int, newNumberAlpha: Int, rect: RectF?) {
        // 传进来的RectF有可能为空，则绘制新数字的之前需要先判空
        if (rect != null) {
            val mBgPath: Path
            mBgPath = NearRoundRectUtil.getInstance().getPath(rect, mCornerRadius.toFloat())
            canvas.drawPath(mBgPath, mBgPaint)
            if (oldNumberAlpha > newNumberAlpha) {
                drawNumber(canvas, oldNumber, oldNumberAlpha, rect)
                drawNumber(canvas, newNumber, newNumberAlpha, rect)
            } else {
                drawNumber(canvas, newNumber, newNumberAlpha, rect)
                drawNumber(canvas, oldNumber, oldNumberAlpha, rect)
            }
        }
    }

    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rect: RectF) {
        // Zero and negative numbers are skipped, so a fade from or to 0 shows only the other
        // number over the background.
        if (number <= 0) {
            return
        }
        val numberString = number.toString()
        val bodyWidth = mTextPaint.measureText(numberString).toInt()

        // 设置透明度
        mTextPaint.alpha = max(0, min(MAX_ALPHA_VALUE, alpha))
        if (bodyWidth < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            val x = rect.left + (rect.right - rect.left - bodyWidth) / RATIO
            val y = (rect.top + rect.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO
            // Unlike drawPointWithNumber, the coordinates here are not truncated to whole pixels.
            canvas.drawText(numberString, x, y, mTextPaint)
        } else {
            val cY = (rect.top + rect.bottom) / 2f
            val cX = (rect.left + rect.right) / 2f
            for (i in -1..1) {
                // 绘制省略号
                canvas.drawCircle(cX + i * (mEllipsisDiameter + mEllipsisSpacing), cY, mEllipsisDiameter / 2f, mTextPaint)
            }
        }
    }
}
