/*
 * Turns chart x coordinates into x-axis label placement. It keeps the coordinates at the indices
 * listed in markIndexList.first and shifts them by xOffset, reversing them when
 * VersionUtils.isEnabled(). It then submits them to xMarksView with the labels in
 * markIndexList.second, the chart's left and right edges, and the align value resolved from the
 * APK version.
 */
package com.oplus.timeusage.view

import android.util.Log
import com.jalrovik.util.VersionUtils

internal class AppUsageViewSubmitListClosure2(
    private val appUsageView: AppUsageView,
    private val markIndexList: Pair<List<Int>, List<String>>,
    private val data: UsageChartView.ChartDataParam
) : (List<Float>, List<Float>) -> Unit {
    override fun invoke(xCoordinatesList: List<Float>, ignored: List<Float>) {
        // Selection keeps xCoordinatesList order and labels pair with it by position, e.g.
        // coordinates [10,20,30,40], indices [0,2] and xOffset 5 give [15,35].
        val selectIndexList = ArrayList<Float>()
        xCoordinatesList.forEachIndexed { index, value ->
            if (markIndexList.first.contains(index)) {
                selectIndexList.add(value)
            }
        }
        val xCoordinateList = selectIndexList.map {
            it + appUsageView.xOffset
        }.let {
            if (VersionUtils.isEnabled()) {
                it.reversed()
            } else {
                it
            }
        }
        val params = floatArrayOf(
            appUsageView.chartView.xLeft,
            appUsageView.chartView.xRight, appUsageView.xOffset, appUsageView.yOffset
        )
        Log.i(
            "AppUsageView",
            "submitList right : ${params[0]}  ${params[1]} ${params[2]} ${params[3]}"
        )
        Log.i("AppUsageView ", "xCoordinates $xCoordinateList")
        appUsageView.xMarksView.submitMarks(
            list = markIndexList.second,
            ox = xCoordinateList,
            markArray = params,
            align = VersionUtils.resolve(data.wellBeingApkVersion)
        )
    }
}
