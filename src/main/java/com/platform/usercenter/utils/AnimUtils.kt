/*
 * Shares animation property names, durations and cubic Bezier interpolators. Each interpolator is
 * created on first access through lazy's default synchronized mode, so it is built once and then
 * reused, as createAlphaAnimator does with alphaInterpolator.
 */
package com.platform.usercenter.utils

import android.view.animation.PathInterpolator

/**
 * 设置动画常量
 */
object AnimUtils {
    // region 动画属性--Property
    // 平移
    const val TRANSLATION_X = "translationX"

    // 平移
    const val TRANSLATION_Y = "translationY"

    //透明度
    const val ALPHA = "alpha"

    // endregion

    // region 动画功能--Motion

    /**
     * 功能性:页面切换等大面积区域进退场
     */
    val navigationShowInterpolator: PathInterpolator  by lazy {
        // PathInterpolator takes the two control points (x1, y1, x2, y2) of a curve running from
        // (0,0) to (1,1). These values also appear as COEFFICIENT_17 and COEFFICIENT_67.
        PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
    }

    val navigationDismissInterpolator: PathInterpolator  by lazy {
        PathInterpolator(0.33f, 0f, 0.83f, 0.83f)
    }

    /**
     * 功能性:尺寸动效
     */
    val scaleInterpolator: PathInterpolator  by lazy {
        // The scale and translate curves use identical control points.
        PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }

    /**
     * 功能性:平移动效
     */
    val translateInterpolator: PathInterpolator by lazy {
        PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }

    /**
     * 功能性:透明度变化动效
     */
    val alphaInterpolator: PathInterpolator by lazy {
        // The control points match COEFFICIENT_33 and COEFFICIENT_67.
        PathInterpolator(0.33f, 0f, 0.67f, 1f)
    }


    // endregion

    // region 动画时长--Timer
    //100ms
    const val DURATION_100 = 100L

    //150ms
    const val DURATION_150 = 150L

    //160ms
    const val DURATION_160 = 160L

    //180ms
    const val DURATION_180 = 180L

    //200ms
    const val DURATION_200 = 200L

    //250ms
    const val DURATION_250 = 250L

    //300ms
    const val DURATION_300 = 300L

    //350ms
    const val DURATION_350 = 350L

    //400ms
    const val DURATION_400 = 400L

    //450ms
    const val DURATION_450 = 450L

    //500ms
    const val DURATION_500 = 500L

    //550ms
    const val DURATION_550 = 550L

    // endregion

    // region 曲线控制点参数--Coefficient
    const val COEFFICIENT_1 = 0.1F

    //0.3
    const val COEFFICIENT_3 = 0.3F

    //0.33
    const val COEFFICIENT_33 = 0.33F

    //0.17
    const val COEFFICIENT_17 = 0.17F

    //0.55
    const val COEFFICIENT_55 = 0.55F

    //0.67
    const val COEFFICIENT_67 = 0.67F

    //0.83
    const val COEFFICIENT_83 = 0.83F


    // endregion
}
