/*
 * Display helpers for Android UI code: conversions between dp, sp and px, queries for screen,
 * action bar and status bar sizes, full-screen window flag toggles, and a lookup of a responsive
 * window type. Everything sits in a stateless object whose functions are @JvmStatic so Java
 * callers can use them as static methods. The only shared state is DENSITY, which dpToPx and
 * pxToDp use; the other converters read the metrics of the Context passed in. Screen size and
 * navigation bar detection go through reflection, and on an exception they fall back to display
 * metrics or to false.
 */
package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.log.NearLog

object NearDisplayUtil {

    /**
     * Read from Resources.getSystem() once, when the object is first used. Later configuration
     * changes and per-Context density values therefore never reach dpToPx or pxToDp.
     */
    val DENSITY = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun cancelFullScreen(activity: Activity) {
        val window = activity.window
        // Undoes setFullScreen by clearing both flags that it adds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * 是否存在Nav菜单
     */
    private fun deviceHasNavigationBar(): Boolean {
        var hasNavigationBar = false
        try {
            // Reaches the window manager service through a framework class found by name. Any
            // failure is logged and leaves the result false: a missing class or method, denied
            // access, or a null service making the !! below throw.
            val windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")
            val mGetWMService = windowManagerGlobal
                    .getDeclaredMethod("getWindowManagerService")
            mGetWMService.isAccessible = true
            val wm = mGetWMService.invoke(null)

            val hasNavigationBarMethod = wm!!.javaClass
                    .getDeclaredMethod("hasNavigationBar")
            hasNavigationBarMethod.isAccessible = true
            hasNavigationBar = hasNavigationBarMethod.invoke(wm) as Boolean
        } catch (e: Exception) {
            NearLog.e(e)
        }
        return hasNavigationBar
    }

    /**
     * Returns [width, height]. It starts from DisplayMetrics, then tries getRawWidth and
     * getRawHeight, then getRealSize on API 17 and above. Each later source overwrites the earlier
     * values only when its calls succeed.
     */
    private fun doGetRealScreenSize(context: Context): IntArray {
        val size = IntArray(2)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        d.getMetrics(displayMetrics)
        var realWidth = displayMetrics.widthPixels
        var realHeight = displayMetrics.heightPixels
        try {
            realWidth = Display::class.java.getMethod("getRawWidth").invoke(d) as Int
            realHeight = Display::class.java.getMethod("getRawHeight").invoke(d) as Int
        } catch (ignored: Exception) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                val realSize = Point()
                d.getRealSize(realSize)
                val mGetRawH = Display::class.java.getMethod("getRealSize",
                        Point::class.java)
                mGetRawH.invoke(d, realSize)
                // If either call above throws, these assignments are skipped and the raw or
                // metrics values stay.
                realWidth = realSize.x
                realHeight = realSize.y
            } catch (ignored: Exception) {
            }
        }
        size[0] = realWidth
        size[1] = realHeight
        return size
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param context ctx
     * @return px
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (getDensity(context) * dp + 0.5).toInt()

    /**
     * Adding 0.5 before truncating rounds to the nearest int for non-negative values. For example,
     * density 2.75 and 10dp give 27.5 + 0.5 = 28.0, so the result is 28.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (DENSITY * dp + 0.5f).toInt()

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        // Stays 0 when the theme does not resolve actionBarSize.
        var actionBarHeight = 0
        val tv = TypedValue()
        if (context.theme
                        .resolveAttribute(android.R.attr.actionBarSize, tv, true)
        ) {
            // Converts the resolved complex dimension with the Context's own display metrics.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.resources.displayMetrics)
        }
        return actionBarHeight
    }

    /**
     * 获取设备的像素密度
     * @param context ctx
     * @return density
     */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * 获取屏幕宽高
     * @param context ctx
     * @return display metrics
     */
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    /**
     * 获取字体像素密度 计算公式是：sPx×FontDensity=Px，即Sp值乘以字体密度得到Px值
     * @param context ctx
     * @return font density
     */
    @JvmStatic
    fun getFontDensity(context: Context): Float =
            context.resources.displayMetrics.scaledDensity

    /**
     * 获取屏幕分辨率
     * @param context 上下文
     * @return int[width, height]
     */
    @JvmStatic
    fun getRealScreenSize(context: Context): IntArray {
        // Each call repeats the reflective lookup; no result is cached.
        return doGetRealScreenSize(context)
    }

    /**
     * 获取屏幕高度
     * @param context ctx
     * @return int
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = getDisplayMetrics(context).heightPixels

    /**
     * Comes straight from the Context's metrics with no reflection, so it can differ from
     * getRealScreenSize.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = getDisplayMetrics(context).widthPixels

    /**
     * 获取状态栏高度
     * @return int
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework dimen by name at runtime. getIdentifier returns 0 when it is
        // absent, so the result is then 0.
        val resId = context.resources
                .getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @JvmStatic
    fun getWindowType(context: Context): Int {
        // The string is resolved for the active configuration and compared against the four name
        // strings in order. The first match wins, and anything unmatched maps to
        // NORMAL_WINDOW_TYPE.
        return when (context.resources.getString(R.string.nx_responsive_ui_window_type)) {
            context.resources.getString(R.string.nx_small_window_name) -> SMALL_WINDOW_TYPE
            context.resources.getString(R.string.nx_middle_window_name) -> MIDDLE_WINDOW_TYPE
            context.resources.getString(R.string.nx_large_window_name) -> LARGE_WINDOW_TYPE
            context.resources.getString(R.string.nx_normal_window_name) -> NORMAL_WINDOW_TYPE
            else -> NORMAL_WINDOW_TYPE
        }
    }

    /**
     * The result comes from deviceHasNavigationBar, whatever context is passed, and is false on
     * any reflective failure.
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean = deviceHasNavigationBar()

    /**
     * 有些实现自己作为演讲台来处理自己独有状态栏的应用，
     * 她就不是把状态栏设置成其他颜色而是去除 只有FLAG_FULLSCREEN
     * @param context ctx
     * @return boolean
     */
    @JvmStatic
    fun hasStatusBar(context: Context): Boolean {
        // A non-Activity context has no window to inspect, so it counts as having a status bar.
        // For an Activity, the bar counts as present unless FLAG_FULLSCREEN is set.
        return if (context !is Activity) {
            true
        } else (context as Activity).window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /**
     * 【Activity相关】是否全屏
     * @param activity
     * @return true已全屏，false非全屏
     */
    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean {
        val window = activity.window
        // Infix and binds tighter than ==, so this masks the flags first and then compares.
        return window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /**
     * 是否存在Nav菜单
     * @param context ctx
     * @return boolean
     */
    @JvmStatic
    fun isNavMenuExist(context: Context): Boolean {
        // Reports an on-screen navigation menu only when the device has neither a permanent menu
        // key nor a hardware back key.
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        return !hasMenuKey && !hasBackKey
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param context context
     * @param pxValue value
     * @return int
     */
    @JvmStatic
    fun px2dp(context: Context, pxValue: Int): Int =
            (pxValue / getDensity(context) + 0.5).toInt()

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     * @param context context
     * @param pxValue value
     * @return int
     */
    @JvmStatic
    fun px2sp(context: Context, pxValue: Int): Int = (pxValue / getFontDensity(context) + 0.5).toInt()

    /**
     * Uses the load-time system density rather than a Context. For example, 30px at density 3.0
     * gives 10 + 0.5 = 10.5, which truncates to 10.
     */
    @JvmStatic
    fun pxToDp(px: Float): Int = (px / DENSITY + 0.5f).toInt()

    @JvmStatic
    fun setFullScreen(activity: Activity) {
        val window = activity.window
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, and FLAG_FULLSCREEN
        // hides the status bar. cancelFullScreen clears both.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 根据手机的分辨率从 sp的单位 转成为 px(像素)
     * @param context context
     * @return px
     */
    @JvmStatic
    fun sp2px(context: Context, sp: Int): Int = (getFontDensity(context) * sp + 0.5).toInt()

    /**
     * Codes returned by getWindowType. NORMAL_WINDOW_TYPE is also its fallback.
     */
    const val SMALL_WINDOW_TYPE = 0
    const val NORMAL_WINDOW_TYPE = 1
    const val MIDDLE_WINDOW_TYPE = 2
    const val LARGE_WINDOW_TYPE = 3
}
