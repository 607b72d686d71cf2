package com.heytap.cloudsdk.util

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.view.View
import com.garberex.appcompat.clickablespan.COUIClickableSpan

/**
 * Makes a part of a licence text clickable.
 */
object LicenseSpanUtil {

    /** Marks the first occurrence of [target] in [spannable] as a link that runs [onClick]. */
    @JvmStatic
    fun setClickSpan(context: Context, spannable: Spannable, target: String, onClick: () -> Unit) {
        val start = spannable.toString().indexOf(target)
        if (target.isEmpty() || start < 0) {
            return
        }
        spannable.setSpan(object : COUIClickableSpan(context) {
            override fun onClick(widget: View) {
                onClick()
            }
        }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
