/*
 * Picks dialog gravity and bottom-sheet height from screen size in dp. A smallest width of at
 * least 480 dp counts as a middle or large screen, and a screen height of at least 800 dp counts
 * as a tall one. @JvmStatic lets Java call each method directly on AcScreenUtils.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import com.jalrovik.display.DimenUtil
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.platform.usercenter.account.base.R

object AcScreenUtils {

    private const val LARGE_SCREEN_SW_VALUE = 480//样式区分，中大屏，非中大屏的 dp
    private const val LARGE_SCREEN_HEIGHT = 800//样式区分，小屏，中大屏的 dp

    /**
     * 获取当前的弹窗显示位置：中大屏时无锚点视图居中，有锚点视图左上对齐；其它显示在底部
     */
    @JvmStatic
    fun getBottomAlertDialogWindowGravity(context: Context, view: View? = null): Int {
        // Example: with smallest width 600 dp, no anchor gives CENTER and an anchor gives
        // LEFT|TOP. At 360 dp the result is BOTTOM whatever the view.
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
    @JvmStatic
    fun isLargeScreenheight(context: Context): Boolean {
        return DimenUtil.getScreenHeightDp(context) >= LARGE_SCREEN_HEIGHT
    }

    /**
     * 是否是中大屏
     */
    @JvmStatic
    fun isMiddleAndLargeScreen(context: Context): Boolean {
        return DimenUtil.getSmallestWidthDp(context) >= LARGE_SCREEN_SW_VALUE
    }

    /**
     * 设置高度
     */
    @JvmStatic
    fun setPanelHeight(context: Context, panel: NearBottomSheetDialogFragment) {
        // A fixed height needs both checks to pass. It equals the window height minus twelve times
        // the dimension, truncated by toInt. For example, a 2000 px window and a 100 px dimension
        // give 800 px. Otherwise the panel uses its maximum height.
        if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
            val windowHeight = DimenUtil.getWindowHeight(context)
            panel.setHeight(
                (windowHeight - 2 * context.resources.getDimension((R.dimen.uc_40_dp)) * 6).toInt()
            )
        } else {
            //最大高度
            panel.setIsShowInMaxHeight(true)
        }
    }

    //设置高度
    @JvmStatic
    fun setPanelHeightByDialog(context: Context, panel: NearBottomSheetDialog) {
        // Same rule as setPanelHeight, applied to a NearBottomSheetDialog.
        if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
            val windowHeight = DimenUtil.getWindowHeight(context)
            panel.setHeight(
                (windowHeight - 2 * context.resources.getDimension((R.dimen.uc_40_dp)) * 6).toInt()
            )
        } else {
            //最大高度
            panel.setIsShowInMaxHeight(true)
        }
    }
}
