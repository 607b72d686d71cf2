/*
 * Styles a preference category row for one theme. The padding passed in becomes the item view's
 * relative padding, and the top padding comes from a dimension resource id. The title TextView
 * gets the given color, a 12sp size, zero vertical padding and 20dp start and end margins.
 * needPadding is ignored.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.internal.widget.progress.NearPreferenceCategoryDelegate

internal class NearPreferenceCategoryTheme5 : NearPreferenceCategoryDelegate() {
    override fun isNeedPadding(needPadding: Boolean) {
    }

    /**
     * The caller receives a resource id and has to turn it into pixels itself.
     */
    override fun getPaddingTop() = com.heytap.nearx.uikit.R.dimen.nx_support_preference_category_padding_top

    override fun handlePadding(view: PreferenceViewHolder, left: Int, top: Int, right: Int, bottom: Int) {
        view.itemView.apply {
            // Start and end follow layout direction, so left and right swap in right-to-left
            // locales.
            setPaddingRelative(left, top, right, bottom)
        }
    }

    override fun handleTextColor(view: PreferenceViewHolder, color: ColorStateList) {
        val titleView = view.findViewById(android.R.id.title)
        // If the title view is missing or is not a TextView, the color is not applied either.
        if (titleView is TextView) {
            titleView.setTextColor(color)
            // This size is in sp, so it scales with the system font setting.
            titleView.textSize = 12f
            titleView.setPadding(titleView.paddingLeft, 0, titleView.paddingRight, 0)
            // For example, at density 3.0, 20dp becomes 60px for each margin; other layout param
            // types are left untouched.
            if (titleView.layoutParams is ViewGroup.MarginLayoutParams) {
                (titleView.layoutParams as ViewGroup.MarginLayoutParams).marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.itemView.resources.displayMetrics).toInt()
                (titleView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, view.itemView.resources.displayMetrics).toInt()
            }
        }
    }
}
