/*
 * Top-level versions of the same screen-size rules, compiled into a Java class named
 * AcScreenUtilsKt by @file:JvmName. Here the thresholds are public constants, and setPanelHeight
 * is overloaded for the dialog fragment and the dialog, chosen by argument type.
 */
@file:JvmName("AcScreenUtilsKt")

package com.platform.usercenter.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import com.jalrovik.display.DimenUtil
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.platform.usercenter.account.R

const val LARGE_SCREEN_SW_VALUE = 480 //样式区分，中大屏，非中大屏的 dp
const val LARGE_SCREEN_HEIGHT = 800 //样式区分，小屏，中大屏的 dp

/**
 * 获取当前的弹窗显示位置：中大屏时无锚点视图居中，有锚点视图左上对齐；其它显示在底部
 */
fun getBottomAlertDialogWindowGravity(context: Context, view: View? = null): Int {
    // Screens whose smallest width reaches 480 dp get CENTER without an anchor or LEFT|TOP with
    // one. Narrower screens get BOTTOM.
    return if (isMiddleAndLargeScreen(context)) {
        if (view == null) {
            //居中对齐
            Gravity.CENTER
        } else {
            //顶部对齐
            Gravity.LEFT or Gravity.TOP
        }
    } else {
        //底部
        Gravity.BOTTOM
    }
}

/**
 * 是否是大中屏的高
 */
fun isLargeScreenheight(context: Context): Boolean {
    return DimenUtil.getScreenHeightDp(context) >= LARGE_SCREEN_HEIGHT
}

/**
 * 是否是中大屏
 */
fun isMiddleAndLargeScreen(context: Context): Boolean {
    return DimenUtil.getSmallestWidthDp(context) >= LARGE_SCREEN_SW_VALUE
}

/**
 * 设置高度
 */
fun setPanelHeight(context: Context, panel: NearBottomSheetDialogFragment) {
    // Only when the screen is both tall and middle/large is the height fixed to window height
    // minus 12 × dimension. For example, 1800 px and 90 px give 720 px. Otherwise the panel uses
    // its maximum height.
    if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
        val windowHeight = DimenUtil.getWindowHeight(context)
        panel.setHeight((windowHeight - 2 * context.resources.getDimension(R.dimen.uc_40_dp) * 6).toInt())
    } else {
        //最大高度
        panel.setIsShowInMaxHeight(true)
    }
}

//设置高度
fun setPanelHeight(context: Context, panel: NearBottomSheetDialog) {
    // Same rule for NearBottomSheetDialog, reached through overload resolution.
    if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
        val windowHeight = DimenUtil.getWindowHeight(context)
        panel.setHeight((windowHeight - 2 * context.resources.getDimension(R.dimen.uc_40_dp) * 6).toInt())
    } else {
        //最大高度
        panel.setIsShowInMaxHeight(true)
    }
}
