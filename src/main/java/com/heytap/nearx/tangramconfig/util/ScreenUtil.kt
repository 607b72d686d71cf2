package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/** Screen facts the check-update match conditions carry. */
object ScreenUtil {

    /** The full (real) size of the default display in pixels, in portrait order. */
    data class ExResolution(val resolutionWidth: Int, val resolutionHeight: Int)

    /**
     * The real resolution of the default display (system bars included), width the shorter side;
     * 0x0 when the window service cannot tell.
     */
    @JvmStatic
    fun getExResolution(context: Context): ExResolution {
        return try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                ?: return ExResolution(0, 0)
            val width: Int
            val height: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = wm.maximumWindowMetrics.bounds
                width = bounds.width()
                height = bounds.height()
            } else {
                val point = Point()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealSize(point)
                width = point.x
                height = point.y
            }
            ExResolution(minOf(width, height), maxOf(width, height))
        } catch (e: Exception) {
            val dm: DisplayMetrics = context.resources.displayMetrics
            ExResolution(minOf(dm.widthPixels, dm.heightPixels), maxOf(dm.widthPixels, dm.heightPixels))
        }
    }
}
