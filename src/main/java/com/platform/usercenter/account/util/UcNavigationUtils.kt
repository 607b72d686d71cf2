/*
 * Sets up status and navigation bar appearance for different page layouts. The scroll-page entry
 * points return early unless OSUtils.isAndroidP() holds. They then make the system bars
 * transparent, optionally pad an anchor view by the status bar height, and turn off
 * fitsSystemWindows on the given views when immersion is enabled. Finally they set the status-bar
 * text color from the activity's light mode. unScrollPage only sets a status bar background, and
 * the text color is applied by rewriting the decor view's system UI visibility flags.
 */
package com.platform.usercenter.account.util

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.jalrovik.app.AppContext
import com.jalrovik.os.OSUtils
import com.jalrovik.util.DimenUtil
import com.jalrovik.ui.StatusBarUtil
import com.jalrovik.ui.SystemBarUtil

object UcNavigationUtils {
    /**
     * A vendor visibility bit, set or cleared like the light-status-bar flag when the device is
     * below M but OSUtils reports tint support.
     */
    private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010
    /**
     * 滑动页面：状态栏顶部要 padding statusbarheight
     */
    @JvmStatic
    fun scrollPageNeedStatusBarPadding(activity: Activity, anchorView: View, vararg fitSystemView: View) {
        if (!OSUtils.isAndroidP()) {
            return
        }
        immerseNavigation(activity)
        // Padding the anchor by the status bar height keeps the top of the scrolled content below
        // the now transparent status bar.
        SystemBarUtil.applyStatusBarPadding(activity, anchorView)
        // Clearing fitsSystemWindows stops these views from applying system-window insets on top
        // of that padding.
        setFitsSystemWindowsFalse(fitSystemView)
        setStatusTextColor(activity)
    }
    /**
     * 滑动页面:不需要padding，直接透出状态栏
     */
    @JvmStatic
    fun scrollPageNoNeedPadding(activity: Activity, vararg fitSystemView: View) {
        if (!OSUtils.isAndroidP()) {
            return
        }
        immerseNavigation(activity)
        setFitsSystemWindowsFalse(fitSystemView)
        setStatusTextColor(activity)
    }
    /**
     * 不能滑动页面
     */
    @JvmStatic
    fun unScrollPage(activity: Activity, statusBarDrawableId: Int = -1) {
        if (!OSUtils.isAndroidP()) {
            return
        }
        SystemBarUtil.setStatusBarBackground(activity, statusBarDrawableId)
    }
    @JvmStatic
    fun activityContainMultiFragmentPage(statusBarView: View?, vararg fitSystemView: View) {
        // This method has no Android P check. Padding is added only when immersion is enabled and
        // a status bar view is given, and the fitsSystemWindows step checks immersion on its own.
        if (SystemBarUtil.isImmersionEnabled(AppContext.context) && statusBarView != null) {
            statusBarView.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
        }
        setFitsSystemWindowsFalse(fitSystemView)
    }

    /**
     * 将该activity的状态栏、导航栏背景设置为透明
     *
     * @param activity activity
     */
    private fun immerseNavigation(activity: Activity) {
        SystemBarUtil.setTransparentSystemBars(activity)
    }
    private fun setFitsSystemWindowsFalse(fitsSystemViews: Array<out View>) {
        // Without immersion the views keep their fitsSystemWindows setting, so insets still apply
        // as before.
        if (!SystemBarUtil.isImmersionEnabled(AppContext.context)) {
            return
        }
        fitsSystemViews.forEach {
            it.fitsSystemWindows = false
        }
    }

    /**
     * Set the status bar text color of activity
     *
     * @param activity activity
     */
    private fun setStatusTextColor(activity: Activity) {
        val window: Window = activity.window
        setStatusTextColor(window, DimenUtil.isLightMode(activity))
    }
    /**
     * 设置状态栏字体颜色
     *
     * @param window window
     * @param light  是否是浅颜色
     */

    private fun setStatusTextColor(window: Window, light: Boolean) {
        if (!OSUtils.isStatusTextColorSupported()) {
            return
        }
        // The method starts from the current flags so that only the text-color bit changes and all
        // other visibility flags survive.
        var vis: Int = window.getDecorView().getSystemUiVisibility()
        if (OSUtils.isAndroidL()) {
            // The light-status-bar flag only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // The M branch wins when both apply. For example, with vis 0 and light true the result is
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (0x2000), and light false clears only that bit.
        vis = when {
            OSUtils.isAndroidM() -> {
                if (light) {
                    vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            // Below M the vendor bit is toggled the same way; with no support at all, the flags
            // are written back unchanged.
            OSUtils.isOpStatusBarTintSupported() -> {
                if (light) {
                    vis or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
                } else {
                    vis and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
                }
            }
            else -> vis
        }

        window.getDecorView().setSystemUiVisibility(vis)
    }
}
