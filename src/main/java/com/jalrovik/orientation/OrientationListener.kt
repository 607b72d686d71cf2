/*
 * Turns raw degrees from OrientationEventListener into one of 0, 90, 180 or 270, with hysteresis.
 * Subclasses receive onRotationSnapped only when the snapped value changes. currentOrientation
 * holds the last snapped value and is the baseline for each new reading.
 */
package com.jalrovik.orientation

import android.content.Context
import android.view.OrientationEventListener
import kotlin.math.abs
import kotlin.math.min

abstract class OrientationListener(context: Context) : OrientationEventListener(context) {

    // 上一次吸附后的方向（0, 90, 180, 270），未知时为 -1
    var currentOrientation = ORIENTATION_UNKNOWN

    /**
     * 吸附旋转回调
     *
     *
     * @param snappedRotation 0, 90, 180, 270
     */
    abstract fun onRotationSnapped(snappedRotation: Int)
    /**
     * onOrientationChanged
     *
     *
     * @param currentOrientationInput The input current orientation.
     * Its range is 0 - 359, or -1 if the orientation is unknown.
     */
    final override fun onOrientationChanged(currentOrientationInput: Int) {
        // Unknown readings keep the previous snap untouched.
        if (currentOrientationInput == ORIENTATION_UNKNOWN) {
            return
        }
        var needSnap = true
        // 是否需要回调判断
        // 判断手机方向与之前相差是否很小,如果很小则不需要重新吸附
        if (currentOrientation != ORIENTATION_UNKNOWN) {
            val diff = abs(currentOrientationInput - currentOrientation)
            // This is the circular distance. Against 0, an input of 300 gives min(300, 60) = 60
            // and keeps 0, while 290 gives 70 and re-snaps. The threshold extends past the 45°
            // rounding boundary to avoid flicker.
            if (min(diff, 360 - diff) < 65) {
                needSnap = false
            }
        }
        // 计算吸附方向
        val current = if (needSnap) {
            (currentOrientationInput + 45) / 90 * 90 % 360
        } else {
            currentOrientation
        }
        // 如果上次记录方向与当前吸附方向不同,则回调方法
        if (currentOrientation != current) {
            // The value is stored before the callback, so the callback already sees it. For
            // example, an input of 350 gives 395 / 90 * 90 % 360 = 0.
            currentOrientation = current
            onRotationSnapped(current)
        }

    }
}
