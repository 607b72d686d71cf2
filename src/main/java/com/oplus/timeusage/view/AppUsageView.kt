/*
 * A FrameLayout that inflates the usage-chart layout into itself and exposes the chart view, the
 * x-axis mark view and two offsets to AppUsageViewSubmitListClosure2, which reads them to place
 * the axis labels.
 */
package com.oplus.timeusage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.oplus.timeusage.baseui.R

class AppUsageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each child lookup runs on first access, which comes after init has inflated the layout
     * during construction.
     */
    internal val chartView: UsageChartView by lazy { findViewById(R.id.chartView) }
    internal val xMarksView: ChartMarkXView by lazy { findViewById(R.id.usage_chart_x_marks) }
    private val yMarks: View by lazy { findViewById(R.id.usage_chart_y_marks) }
    private val yMarkMaxView: TextView by lazy { findViewById(R.id.usage_chart_y_mark_max) }
    private val yMarkMedianView: TextView by lazy { findViewById(R.id.usage_chart_y_mark_median) }
    private val yMarkMinView: TextView by lazy { findViewById(R.id.usage_chart_y_mark_min) }
    /**
     * The closure adds xOffset to every selected x coordinate and passes both offsets on in
     * markArray.
     */
    internal var xOffset = 0f
    internal var yOffset = 0f


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_app_usage_view, this, true)
    }

    companion object
}
