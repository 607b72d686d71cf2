/*
 * Applies per-row styling to a preference item. loadFromAttribute copies the NearPreference XML
 * attributes into private fields, the setter overrides replace those fields at run time, and
 * onBindViewHolder writes the stored values onto the row's views whenever the row is bound.
 * Binding only reads the fields, so a setter call shows on screen only after the row is bound
 * again. Each target view is looked up by id and its type is checked, so a layout without a sub
 * summary, end icon or padding container simply skips that step.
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
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme3 : NearPreferenceDelegate() {

    private var subSummary: String? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    /**
     * Stays 0 unless nxEndIcon or setEndIcon supplies a value, and is read only on the path where
     * no custom end drawable was loaded.
     */
    private var iconType = 0
    private var iconDrawable: Drawable? = null
    private var titleTextColor: ColorStateList? = null
    private var summaryTextColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    /**
     * getResourceId yields 0 when the attribute is absent, so after loading, 0 means keep the item
     * view's own background.
     */
    private var itemBackgroundResource: Int? = null
    private var nxTitleForceDarkAllowed = true
    private var mSummaryForceDarkAllowed = true

    /**
     * Resolves a color resource to a ColorStateList. From API 23 the Context overload applies the
     * context theme to theme references inside the list. Older releases use the Resources lookup,
     * which has no theme.
     */
    private fun getColorStateList(
        context: Context,
        @ColorRes colorResId: Int
    ): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
    }

    override fun loadFromAttribute(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        // With a null attrs set, only values from defStyleAttr and defStyleRes are read; the
        // TypedArray must be recycled once every value is copied out, which is why all reads sit
        // before recycle.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        subSummary = a.getString(R.styleable.NearPreference_nxSubSummary)
        iconDrawable = NearDrawableUtil.getCompatDrawable(
            context, a,
            R.styleable.NearPreference_nxCustomEndIcon)
        iconType = a.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        // getColorStateList returns null when nxTitleColor is unset, and that null later selects
        // the library default color at bind time.
        titleTextColor = a.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed = a.getBoolean(
            R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        mSummaryForceDarkAllowed = a.getBoolean(
            R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryTextColor = a.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = a.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        itemBackgroundResource = a.getResourceId(
            R.styleable.NearPreference_itemBackgroundResource, 0)
        // When android:paddingStart or android:paddingEnd is missing from both the XML and the
        // style, the nx_preference_padding_theme1 dimension is used instead, already converted to
        // pixels.
        paddingStart = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        paddingEnd = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1))
        a.recycle()
    }

    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        super.onBindViewHolder(preference, view)

        // An id of 0 skips setBackgroundResource, so the layout's background stays; any other id
        // replaces the background on every bind.
        if (itemBackgroundResource == null || itemBackgroundResource != 0) {
            if (itemBackgroundResource != null) {
                view.itemView.setBackgroundResource(itemBackgroundResource!!)
            }
        }

        val subSummaryView = view.findViewById(R.id.sub_summary)
        val doubleRowWidget = view.findViewById(R.id.double_row_widget)
        val titleView = view.findViewById(android.R.id.title)
        val summaryView = view.findViewById(android.R.id.summary)
        val preferenceView = view.findViewById(R.id.nx_preference)
        if (preferenceView != null) {
            // Relative padding swaps start and end under a right-to-left layout direction, while
            // top and bottom keep the layout's own values.
            preferenceView.setPaddingRelative(paddingStart, preferenceView.paddingTop,
                paddingEnd, preferenceView.paddingBottom)
        }
        val context = preference.context
        if (titleView is TextView) {
            // apply returns the non-null list itself, so the run block after the elvis operator
            // executes only when no title color was configured.
            titleTextColor?.apply {
                titleView.setTextColor(this)
            } ?: run {
                titleView.setTextColor(getColorStateList(
                    context,
                    R.color.nx_color_preference_title_color))
            }
            // isForceDarkAllowed exists from API 29 on, so earlier releases skip it; false stops
            // force dark from recoloring this text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.isForceDarkAllowed = nxTitleForceDarkAllowed
            }
        }
        if (summaryView is TextView) {
            summaryTextColor?.apply {
                summaryView.setTextColor(this)
            } ?: run {
                summaryView.setTextColor(
                    getColorStateList(
                        context,
                        R.color.nx_preference_secondary_text_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.isForceDarkAllowed = mSummaryForceDarkAllowed
            }
        }
        if (subSummaryView is TextView) {
            // TextUtils.isEmpty treats both null and an empty string as empty, and GONE removes
            // the view from layout so no blank line remains.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryView.visibility = View.GONE
            } else {
                subSummaryView.visibility = View.VISIBLE
                subSummaryView.text = subSummary
                subSummaryColor?.apply {
                    subSummaryView.setTextColor(this)
                } ?: run {
                    subSummaryView.setTextColor(
                        getColorStateList(
                            context,
                            R.color.nx_preference_sub_summary_text_color))
                }
            }
        }
        if (doubleRowWidget is ImageView) {
            if (iconDrawable != null) {
                doubleRowWidget.setImageDrawable(iconDrawable)
            } else {
                // Margins are given in dp and multiplied by the display density, then truncated by
                // toInt; at density 2.75 the 16dp start margin becomes 44 px.
                val rowParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                rowParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f,
                    context.resources.displayMetrics).toInt()
                rowParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                    context.resources.displayMetrics).toInt()
                doubleRowWidget.layoutParams = rowParams

                // A custom end icon set through nxCustomEndIcon takes precedence, so nxEndIcon is
                // read only when no such drawable exists. Value 1 selects the next arrow and 2 the
                // more button. Any other value, including the default 0, clears the drawable.
                if (iconType == 1) {
                    doubleRowWidget.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context,
                            R.drawable.nx_color_btn_next))
                } else if (iconType == 2) {
                    doubleRowWidget.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context,
                            R.drawable.nx_color_btn_more))
                    // The more icon gets separate params whose negative end margin shifts it 4dp
                    // toward the end edge; at density 2.0 that is -8 px, and toInt truncates
                    // toward zero, so density 1.5 gives -6 px.
                    val moreRowParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    moreRowParams.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, -4f,
                        context.resources.displayMetrics).toInt()
                    moreRowParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16f, context.resources.displayMetrics).toInt()
                    doubleRowWidget.layoutParams = moreRowParams
                } else {
                    doubleRowWidget.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Stored only; the icon changes at the next bind, and only if no nxCustomEndIcon drawable was
     * loaded.
     */
    override fun setEndIcon(iconType: Int) {
        this.iconType = iconType
    }

    /**
     * Values are pixels, not dp, and replace the XML padding from the next bind on.
     */
    override fun setHorizontalPadding(paddingStart: Int, paddingEnd: Int) {
        this.paddingStart = paddingStart
        this.paddingEnd = paddingEnd
    }

    /**
     * A color set here wins over the library default, because the fallback in onBindViewHolder
     * runs only while this field is null.
     */
    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleTextColor = titleColor
    }


    override fun setPreferenceSubSummary(subSummary: String?) {
        this.subSummary = subSummary
    }

    override fun setTitleForceDarkAllowed(nxTitleForceDarkAllowed: Boolean) {
        this.nxTitleForceDarkAllowed = nxTitleForceDarkAllowed
    }

    override fun setSummaryForceDarkAllowed(summaryForceDarkAllowed: Boolean) {
        this.mSummaryForceDarkAllowed = summaryForceDarkAllowed
    }

    override fun setItemBackgroundResource(id: Int) {
    }
}
