/*
 * Converts dp and sp values to pixels, pins font scale and display density on a Resources object
 * so that user font or display zoom does not change layouts, sorts screens into size classes by dp
 * thresholds, sizes a bottom-sheet panel from those classes, and applies system fonts to
 * TextViews. getDefaultDisplayDensity reads the initial display density by reflection and caches
 * it in mDensityDpi, and disabledDisplayDpiChange uses that value on API 23 and above.
 * setPanelHeight relies on the two screen-size checks. Both typeface setters go through getXType,
 * which falls back to the default typeface. mDensityDpi is the object's only shared mutable state.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.widget.TextView
import com.platform.account.base.utils.AcScreenUtils
import com.jalrovik.log.Logger2
import com.jalrovik.os.BuildFlags
import com.jalrovik.display.DimenUtil
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment
import com.platform.usercenter.sdk.verifysystembasic.R

object DisplayUtils {
    @JvmStatic
    fun isMagicWindowsForOS13(context: Context): Boolean {
        // The cast to Activity runs first and throws ClassCastException for a non-Activity
        // context. Otherwise the result is true if the helper reports the windowed mode or if the
        // configuration's string form contains the marker substring.
        return if (AcScreenUtils.isMagicWindowsOS13(context as Activity) || context.resources.configuration.toString()
                .contains("oplus-magic-windows")) true else false
    }

    /**
     * dp 转 px
     */
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel, so 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * sp 转 px
     */
    fun sp2px(context: Context, spValue: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        // scaledDensity includes the user font scale, so 14sp at scaledDensity 3.0 gives 42.5,
        // which truncates to 42.
        return (spValue * scale + 0.5f).toInt()
    }

    /**
     * 禁止显示 densityDpi 变量改变
     *
     * @param res res
     * @return res
     */
    fun disabledDisplayDpiChange(res: Resources): Resources {
        val config = res.configuration
        // On API 23 and above, font scale and densityDpi are both reset and the configuration is
        // always re-applied. Below that, an update happens only when font scale is not 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (res.configuration.fontScale != 1F) {
                config.fontScale = 1f
            }
            // The value comes from getDefaultDisplayDensity, which returns -1 when its reflective
            // lookup fails.
            config.densityDpi = getDefaultDisplayDensity()
            res.updateConfiguration(config, res.displayMetrics)
        } else {
            if (res.configuration.fontScale != 1F) {
                config.fontScale = 1f
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
        return res
    }

    /**
     * Caches the initial display density. 0 means it has not been read yet, and a failed lookup
     * leaves it unchanged, so the next call tries again.
     */
    var mDensityDpi: Int = 0

    /**
     * 获取显示密度
     *
     * @return densityDpi
     */
    fun getDefaultDisplayDensity(): Int {
        var densityDpi = mDensityDpi
        if (densityDpi <= 0) {
            try {
                // Uses reflection on WindowManagerGlobal to get the window manager service, then
                // asks that service for the initial density of display 0.
                val clazz = Class.forName("android.view.WindowManagerGlobal")
                val method = clazz.getMethod("getWindowManagerService")
                method.setAccessible(true)
                // getWindowManagerService is static, so invoke ignores the receiver argument.
                val windowManagerService = method.invoke(clazz)
                val getInitialDisplayDensityMethod =
                    windowManagerService.javaClass.getMethod("getInitialDisplayDensity", Int::class.java)
                getInitialDisplayDensityMethod.setAccessible(true)
                val mWindowsManager = getInitialDisplayDensityMethod.invoke(windowManagerService, 0)
                densityDpi = mWindowsManager as Int
                // Only a successful lookup is cached.
                mDensityDpi = densityDpi
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, -1 is returned and nothing is cached.
                densityDpi = -1
            }
        }
        return densityDpi
    }

    /**
     * 中、大屏幕
     */
    fun isMiddleAndLargeScreen(context: Context): Boolean {
        // Uses a 480dp width threshold. setPanelHeight needs both this check and the height check
        // to be true before it uses a fixed height.
        return DimenUtil.getScreenWidthDp(context) >= 480
    }

    /**
     * 大屏幕
     */
    fun isLargeScreenheight(context: Context): Boolean {
        return DimenUtil.getScreenHeightDp(context) >= 800
    }


    /**
     * 设置BottomSheet弹窗样式高度
     */
    fun setPanelHeight(context: Context, panel: NearBottomSheetDialogFragment) {
        // The peek height is six times the 40dp dimension, which is 240dp. At density 3 that is
        // 720px, so on a 2400px-tall screen fullHeight = 2400 − 1440 = 960px.
        val peekHeight = context.resources.getDimension(R.dimen.verify_sys_40dp) * 6
        val fullHeight: Float = DimenUtil.getScreenHeightPx(context) - 2 * peekHeight

        //大屏幕
        if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
            panel.setHeight(fullHeight.toInt())
        } else {
            panel.setIsShowInMaxHeight(true)
        }
    }

    /**
     * 设置X-Type Bold
     */
    fun setXTypeBold(textView: TextView) {
        var mXTypeBold = Typeface.DEFAULT

        // The system font is loaded only when the OS version flag is 12 or higher. Lower versions
        // keep Typeface.DEFAULT.
        if (BuildFlags.osVersion >= 12) {
            mXTypeBold = getXType(isBold = true)
        }

        textView.typeface = mXTypeBold
    }

    /**
     * 设置X-Type Regular
     */
    fun setXTypeRegular(textView: TextView) {
        var mXTypeRegular = Typeface.DEFAULT

        if (BuildFlags.osVersion >= 12) {
            mXTypeRegular = getXType(isBold = false)
        }

        textView.typeface = mXTypeRegular
    }

    /**
     * 获取X-Type字体
     */
    private fun getXType(isBold: Boolean): Typeface {
        // Any exception while loading the font file, such as a missing file, falls back to the
        // default typeface, so callers always receive a Typeface.
        return try {
            if (isBold) {
                Typeface.createFromFile(
                    "/system/fonts/XType-Bold.otf"
                )
            } else {
                Typeface.createFromFile(
                    "/system/fonts/XType-Regular.otf"
                )
            }
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
    }


    /**
     * 处理屏幕字体放大影响
     *
     * @param context  context
     * @param resource resource
     * @return resource
     */
    fun getFontNoScaleResource(context: Context, resource: Resources?): Resources? {
        // result starts as the input, so early returns and caught failures hand back the original
        // resource, which may be null.
        var result = resource
        try {
            // A null resource throws at this point, the exception is caught below, and the method
            // returns null.
            val tempConfiguration = resource!!.configuration
            val tmpDisplayMetrics: DisplayMetrics? = resource.displayMetrics

            if (tmpDisplayMetrics != null) {
                if (tempConfiguration.fontScale == 1.0f &&
                    tmpDisplayMetrics.scaledDensity == tmpDisplayMetrics.density * 1.0f) {
                    /*如果尺寸系数为1，且scaledDensity与density相等的情况下，便直接退出*/
                    return result
                }

                /*设置尺寸系数为1，也就是设置scaledDensity系数为1的效果*/
                tempConfiguration.fontScale = 1.0f
                /*如果api不低于17，使用context做clone,不影响其余部分*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The new configuration context gives Resources with font scale 1 and leaves
                    // the caller's context unchanged. The original metrics still have
                    // scaledDensity reset to density.
                    val tmpContext = context.createConfigurationContext(tempConfiguration)
                    result = tmpContext.resources
                    tmpDisplayMetrics.scaledDensity = tmpDisplayMetrics.density * tempConfiguration.fontScale
                } else {
                    /*直接修改*/
                    tmpDisplayMetrics.scaledDensity = tmpDisplayMetrics.density * 1.0f
                    // Below API 17, the Resources object that was passed in is updated in place.
                    resource.updateConfiguration(
                        tempConfiguration,
                        tmpDisplayMetrics
                    )
                }
            }
        } catch (e: Exception) {
            // The exception is logged, and result is returned as it stood at the time of the
            // failure.
            Logger2.w("FontNoScale", e.message)
        }
        return result
    }
}
