/*
 * Keeps the styling state of a preference row, loaded from the NearPreference attributes and
 * changed by the setters. It applies that state to the bound row's title, summary, sub-summary,
 * end icon and padding. The stored values and the rules for reading and applying them match
 * NearPreferenceTheme1. The difference is order: the base bind runs first here and the styling is
 * applied after it. Setters do not refresh any view; their values show up on the next bind.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme2 : NearPreferenceDelegate() {

    /**
     * Chooses the Context color lookup on API 23 (M) and later and the Resources lookup on older
     * devices.
     */
    private fun getColorStateList(context: Context, @ColorRes colorResId: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
    }

    /**
     * Both force-dark flags default to true. A null or empty subSummary hides its view, and a
     * non-null iconDrawable overrides iconType.
     */
    private var mSummaryForceDarkAllowed = true
    private var subSummary: String? = null
    private var subSummaryColor: ColorStateList? = null
    private var iconDrawable: Drawable? = null
    private var nxTitleForceDarkAllowed = true

    override fun loadFromAttribute(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        // Inside apply, the one-argument getColorStateList calls go to the TypedArray and return
        // null when the attribute is absent. That null makes bind fall back to the default color
        // resources. Unset padding uses the theme1 padding dimension.
        context.obtainStyledAttributes(attrs, R.styleable.NearPreference,
                defStyleAttr, defStyleRes).apply {
            subSummary = getString(R.styleable.NearPreference_nxSubSummary)
            iconDrawable = NearDrawableUtil.getCompatDrawable(context, this, R.styleable.NearPreference_nxCustomEndIcon)
            iconType = getInt(R.styleable.NearPreference_nxEndIcon, 0)
            titleTextColor = getColorStateList(R.styleable.NearPreference_nxTitleColor)
            nxTitleForceDarkAllowed = getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
            mSummaryForceDarkAllowed = getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
            summaryTextColor = getColorStateList(R.styleable.NearPreference_nxSummaryColor)
            subSummaryColor = getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
            itemBackgroundResource = getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
            paddingStart = getDimensionPixelSize(R.styleable.NearPreference_android_paddingStart,
                    context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
            paddingEnd = getDimensionPixelSize(R.styleable.NearPreference_android_paddingEnd,
                    context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
            recycle()
        }
    }

    override fun onBindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
        // Calling the base bind first lets the colors, padding and icon set below override
        // whatever it applied to the same views.
        super.onBindViewHolder(preference, holder)
        // After loadFromAttribute the value is 0 when unset, and 0 means no background is applied.
        itemBackgroundResource?.let {
            if (it != 0) {
                holder.itemView.setBackgroundResource(it)
            }
        }
        val subSummaryText = holder.findViewById(R.id.sub_summary)
        val customView: View? = holder.findViewById(R.id.double_row_widget)
        val titleView: View? = holder.findViewById(android.R.id.title)
        val summaryView: View? = holder.findViewById(android.R.id.summary)
        val itemLayout = holder.findViewById(R.id.nx_preference)
        // Only the start and end padding change; the top and bottom padding are kept from the
        // layout.
        itemLayout?.setPaddingRelative(paddingStart,
                itemLayout.paddingTop, paddingEnd, itemLayout.paddingBottom)

        val context: Context = preference.context
        // Views missing from the layout, or not TextViews, are skipped without error.
        if (titleView is TextView) {
            if (titleTextColor != null) {
                titleView.setTextColor(titleTextColor!!)
            } else {
                titleView.setTextColor(getColorStateList(context, R.color.nx_color_preference_title_color))
            }
            // setForceDarkAllowed only exists on API 29 (Q) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.setForceDarkAllowed(nxTitleForceDarkAllowed)
            }
        }
        if (summaryView is TextView) {
            if (summaryTextColor != null) {
                summaryView.setTextColor(summaryTextColor!!)
            } else {
                summaryView.setTextColor(getColorStateList(context, R.color.nx_preference_secondary_text_color))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.setForceDarkAllowed(mSummaryForceDarkAllowed)
            }
        }
        if (subSummaryText is TextView) {
            // Null and empty text both give GONE, so the row has no gap for the missing line.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryText.visibility = View.GONE
            } else {
                subSummaryText.visibility = View.VISIBLE
                subSummaryText.text = subSummary
                if (subSummaryColor != null) {
                    subSummaryText.setTextColor(subSummaryColor!!)
                } else {
                    subSummaryText.setTextColor(getColorStateList(context, R.color.nx_preference_sub_summary_text_color))
                }
            }
        }
        if (customView is ImageView) {
            if (iconDrawable != null) {
                customView.setImageDrawable(iconDrawable)
            } else {
                // By default the icon gets a 16dp start margin and a 0dp end margin. At density
                // 2.0 this is 32 px and 0 px after toInt.
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0f, context.resources.displayMetrics).toInt()
                lp.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16f, context.resources.displayMetrics).toInt()
                // Any icon type other than 1 or 2 keeps these margins and clears the image.
                customView.layoutParams = lp
                // 1: "next" arrow, 2: "more" icon with its own margins
                when {
                    iconType == 1 -> {
                        customView.setImageDrawable(NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_color_btn_next))
                    }
                    iconType == 2 -> {
                        customView.setImageDrawable(NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_color_btn_more))
                        val op = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                        // The "more" icon gets a -4dp end margin, which is -8 px at density 2.0,
                        // so it sits further toward the end edge than the "next" arrow.
                        op.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                -4f, context.resources.displayMetrics).toInt()
                        op.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                16f, context.resources.displayMetrics).toInt()
                        customView.layoutParams = op
                    }
                    else -> {
                        customView.setImageDrawable(null)
                    }
                }
            }
        }
    }

    override fun setItemBackgroundResource(@DrawableRes resId: Int) {
    }

    override fun setEndIcon(endIconType: Int) {
        // This takes effect only on the next bind; no view is updated here.
        this.iconType = endIconType
    }

    override fun setHorizontalPadding(startPadding: Int, endPadding: Int) {
        paddingStart = startPadding
        paddingEnd = endPadding
    }

    override fun setPreferenceSubSummary(subSummary: String?) {
        this.subSummary = subSummary
    }

    override fun setSummaryForceDarkAllowed(boolean: Boolean) {
        this.mSummaryForceDarkAllowed = boolean
    }

    override fun setTitleColor(colorStateList: ColorStateList) {
        titleTextColor = colorStateList
    }

    override fun setTitleForceDarkAllowed(nxTitleForceDarkAllowed: Boolean) {
        this.nxTitleForceDarkAllowed = nxTitleForceDarkAllowed
    }

    /**
     * The stored values are read in bind. Null colors select the default color resources, and a
     * null background resource is skipped just like 0.
     */
    private var iconType = 0
    private var itemBackgroundResource: Int? = null
    private var titleTextColor: ColorStateList? = null
    private var paddingStart = 0
    private var paddingEnd = 0
    private var summaryTextColor: ColorStateList? = null
}
