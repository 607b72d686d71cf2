/*
 * Lays out a row of axis label TextViews inside a FrameLayout, placing each one by its
 * marginStart. submitMarks waits until the view has a positive width, then hands off to
 * layoutMarks. For align 0 or 1, layoutMarks always rebuilds the children. For other values,
 * bindOrRebuild either reuses the existing children or rebuilds them, spread evenly (align
 * 4000001) or centered on given x coordinates. Every rebuild goes through inflateMarkViews, which
 * inflates the labels and fills a per-label width array that the placement code reads by index.
 */
package com.oplus.timeusage.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.jalrovik.util.VersionUtils
import com.oplus.timeusage.baseui.R

class ChartMarkXView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Label widths come from this 10dp paint, not from each inflated TextView's own paint, so all
     * spacing math depends on this size.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            context.resources.displayMetrics
        )
    }
    /**
     * Shared by every measureText call, so each measurement overwrites the previous bounds.
     */
    private val textReact = Rect()

    /**
     * Builds a new array of the current children in index order; later adds or removes do not
     * change it.
     */
    fun getChildViews(): Array<View> = Array(childCount) {
        getChildAt(it)
    }

    /**
     * markArray is passed on as params: params[0] is a start margin and params[1] the width the
     * labels should span. The default of -1 values is only read by the align 0 path with ox given
     * and by the even-spacing path.
     */
    fun submitMarks(
        list: List<String>,
        markLayoutId: Int? = null,
        ox: List<Float>? = null,
        markArray: FloatArray = floatArrayOf(-1.0f, -1.0f),
        align: Int = 0
    ) {

        // A width of zero means the view has not been laid out yet. Each call made before then
        // registers its own listener, so every pending call runs once the width becomes positive.
        if (width <= 0) {

            val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0) {
                        // The listener is removed before laying out because the addView calls
                        // trigger more layout passes, which would otherwise run it again.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        layoutMarks(list, markLayoutId, ox, markArray, align)
                    }
                }
            }
            viewTreeObserver.addOnGlobalLayoutListener(globalListener)
        } else {
            layoutMarks(list, markLayoutId, ox, markArray, align)
        }
    }

    /**
     * Returns the pixel width of the text's bounding box, measured with the shared paint.
     */
    private fun measureText(text: String): Int {
        textPaint.getTextBounds(text, 0, text.length, textReact)
        return textReact.width()
    }

    private fun bindOrRebuild(
        normalMarks: List<String>,
        markLayoutId: Int?,
        ox: List<Float>?,
        params: FloatArray,
        align: Int
    ) {
        // Reuse needs the label count, child count and ox size to all match, so a null ox always
        // forces a rebuild. On reuse only the text changes and the old positions stay, e.g. three
        // children with three new labels and three x values.
        val canReuseViews =
            childCount > 0 && normalMarks.size == childCount && ox != null && ox.size == childCount
        if (canReuseViews) {//复用逻辑
            for (index in 0 until childCount) {
                (getChildAt(index) as? TextView)?.apply {
                    text = normalMarks[index]
                }
            }
            return
        }
        //重新构建时需要
        removeAllViews()
        // 4000001: marks spread evenly across the width
        if (align == 4000001) {
            layoutSpaced(normalMarks, markLayoutId, params)
        } else {
            layoutAtPositions(normalMarks, markLayoutId, ox)
        }
    }

    private fun layoutMarks(
        normalMarks: List<String>,
        markLayoutId: Int?,
        ox: List<Float>?,
        params: FloatArray,
        align: Int
    ) {
        // Edge alignments skip the reuse check and always remove and re-inflate every label.
        if (isEdgeAlign(align)) {
            removeAllViews()
            val textViewCache = IntArray(normalMarks.size)
            val textViewList = ArrayList<TextView>()
            val sumTextWidth =
                inflateMarkViews(normalMarks, textViewList, textViewCache, markLayoutId)

            // With no x coordinates, the labels are spread across the view's own width instead.
            if (ox == null) {
                distributeMarks(sumTextWidth, normalMarks.size, textViewList, textViewCache)
            } else {
                // index is the number of gaps between positions. With fewer than two positions no
                // label is added, so the view is left empty after removeAllViews.
                val index = ox.size - 1
                if (index > 0) {
                    val startMargin = params[0]
                    // The gap is chosen so the label at the last position ends exactly at
                    // params[1]. For example, params [10, 310], three positions and a last label
                    // 20px wide give (310-20-10)/2 = 140, so the labels start at 10, 150 and 290.
                    // This reads textViewCache[index], so there must be at least as many labels as
                    // positions.
                    val spaceWidth = (params[1] - textViewCache[index] - startMargin).div(index)
                    // Labels past the end of ox are inflated but never added.
                    textViewList.forEachIndexed { position, textView ->
                        if (position < ox.size) {
                            Log.d(
                                ChartMarkXView::class.java.simpleName,
                                "${ox[position]}, ${textViewCache[position]}, $width"
                            )
                            val layoutParams = LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT
                            )
                            // align 0: evenly spaced from params[0]; otherwise centered on the x coordinate
                            layoutParams.marginStart = if (align == 0) {
                                // The position is computed in floating point and truncated once,
                                // so rounding does not add up toward the end.
                                (startMargin + position * spaceWidth).toInt()
                            } else {
                                // Centers the label on its x coordinate, e.g. x 100 and width 30
                                // give a margin of 85.
                                ox[position].toInt() - textViewCache[position] / 2
                            }
                            // Only the start is clamped; a label near the end can still run past
                            // the right edge.
                            if (layoutParams.marginStart < 0) {
                                layoutParams.marginStart = 0
                            }
                            addView(textView, layoutParams)//add TextView
                        }
                    }
                }
            }
            if (VersionUtils.isEnabled()) {
                invalidate()
            }
        }else{
            bindOrRebuild(normalMarks, markLayoutId, ox, params, align)
        }
    }

    /**
     * 通过marginStart定位刻度
     */
    private fun layoutAtPositions(
        normalMarks: List<String>,
        markLayoutId: Int?,
        ox: List<Float>?
    ) {
        // Works like the centered branch of layoutMarks, but with no minimum position count and no
        // invalidate.
        val textViewCache = IntArray(normalMarks.size)
        val textViewList = ArrayList<TextView>()
        val sumTextWidth = inflateMarkViews(normalMarks, textViewList, textViewCache, markLayoutId)
        if (ox == null) {
            distributeMarks(sumTextWidth, normalMarks.size, textViewList, textViewCache)
        } else {
            textViewList.forEachIndexed { position, textView ->
                if (position < ox.size) {
                    Log.d(
                        ChartMarkXView::class.java.simpleName,
                        "${ox[position]}, ${textViewCache[position]}, $width"
                    )
                    val layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.marginStart = ox[position].toInt() - textViewCache[position] / 2//让标签中心点与横坐标对齐
                    if (layoutParams.marginStart < 0) {
                        layoutParams.marginStart = 0
                    }
                    addView(textView, layoutParams)
                }
            }
        }
    }

    /**
     * 均分刻度(刻度所占宽度不定，中间间距均分)
     */
    private fun layoutSpaced(normalMarks: List<String>, markLayoutId: Int?, params: FloatArray) {
        // index is the number of gaps. With fewer than two labels nothing is added.
        val index = normalMarks.size - 1
        if (index > 0) {
            val textViewCache = IntArray(normalMarks.size)
            val textStartX = FloatArray(normalMarks.size)
            val textEndX = FloatArray(normalMarks.size)

            val textViewList = ArrayList<TextView>()

            val sumTextWidth =
                inflateMarkViews(normalMarks, textViewList, textViewCache, markLayoutId)

            // The gap makes labels plus gaps total params[1], and params[0] is ignored here. For
            // example, params[1] 300 and widths 40, 50 and 60 give (300-150)/2 = 75, so the labels
            // start at 0, 115 and 240 and the last ends at 300. If the labels are wider than
            // params[1] the gap is negative and they overlap.
            val spaceWidth = (params[1] - sumTextWidth) / index
            Log.i("AppUsageView", "spaceWidth $spaceWidth")
            normalMarks.forEachIndexed { i, _ ->
                if (i == 0) textStartX[i] = 0f else textStartX[i] = textStartX[i - 1] +
                        spaceWidth + textViewCache[i - 1]
                textEndX[i] = textStartX[i] + textViewCache[i]
                Log.i(
                    "AppUsageView ",
                    "text $i Start:${textStartX[i]} end:${textEndX[i]} " +
                            ""
                )
            }
            textViewList.forEachIndexed { position, textView ->
                if (position < normalMarks.size) {
                    val layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.marginStart = textStartX[position].toInt()
                    if (layoutParams.marginStart < 0) {
                        layoutParams.marginStart = 0
                    }
                    // A single line keeps the label from wrapping, so its drawn width stays near
                    // the measured one.
                    textView.setSingleLine()
                    addView(textView, layoutParams)//add TextView
                }
            }
        }
    }

    private fun distributeMarks(
        sumTextWidth: Int, listSize: Int,
        markViewList: List<TextView>,
        textViewCache: IntArray
    ) {
        var offset = 0
        // Integer division spreads width minus the label widths across the gaps. With one label
        // there are no gaps, so the spacing is 0.
        val spaceWidth = if (listSize > 1) (width - sumTextWidth) / (listSize - 1) else 0
        markViewList.forEachIndexed { index, textView ->
            Log.d(
                ChartMarkXView::class.java.simpleName,
                "${textViewCache[index]}, $spaceWidth, $width"
            )
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The last label ignores the computed margin and is aligned to the end. A single label
            // is therefore placed at the end as well.
            if (index == listSize - 1) {
                layoutParams.gravity = Gravity.END  //右侧需要靠右对齐
            } else {
                layoutParams.marginStart = spaceWidth * index + offset
            }
            addView(textView, layoutParams)//add TextView
            // offset is the total width of all labels before the next one, so each start margin
            // equals the gaps plus the widths of the labels before it.
            offset += textViewCache[index]
        }
    }

    /**
     * Inflates with this view as parent so the root gets FrameLayout params, but does not attach
     * it; callers add each view themselves. A layout whose root is not a TextView fails the cast.
     * Returns the sum of the measured widths.
     */
    private fun inflateMarkViews(
        normalMarks: List<String>,
        markViewList: MutableList<TextView>,
        textViewCache: IntArray,
        markLayoutId: Int?
    ): Int {
        var sumTextWidth = 0
        normalMarks.forEachIndexed { index, text ->
            val markViewStub = LayoutInflater.from(context)
                .inflate(
                    markLayoutId ?: R.layout.listitem_chart_mark,
                    this@ChartMarkXView,
                    false
                ) as TextView
            markViewStub.text = text
            markViewList.add(markViewStub)
            textViewCache[index] = measureText(text) //text width
            sumTextWidth += textViewCache[index]
        }
        return sumTextWidth
    }

    /**
     * Only 0 and 1 take the always-rebuild path in layoutMarks.
     */
    private fun isEdgeAlign(align: Int): Boolean {
        return (align == 0 || align == 1)
    }
}
