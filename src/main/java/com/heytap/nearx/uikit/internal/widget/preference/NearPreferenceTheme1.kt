/*
 * Stores the look of a preference row and applies it to that row's views each time the row is
 * bound. State first comes from the NearPreference style attributes in loadFromAttribute, and the
 * setters can change it later. onBindViewHolder then looks up the title, summary, sub-summary,
 * end-icon and layout views by id and sets their colors, force-dark flags, visibility, padding and
 * end icon. Nothing is pushed to views when a setter runs, so changes show only on the next bind.
 * This variant does its own styling first and calls the base bind last.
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

class NearPreferenceTheme1 : NearPreferenceDelegate() {

    /**
     * Uses Context.getColorStateList on API 23 (M) and later and the older Resources call below
     * it. The fallback colors in bind resolve the same way on every API level.
     */
    private fun getColorStateList(context: Context, @ColorRes colorResId: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
    }

    /**
     * Both force-dark flags start as true, so on API 29+ the title and summary stay open to the
     * system's automatic dark theming unless an attribute or setter turns them off.
     */
    private var mSummaryForceDarkAllowed = true
    /**
     * A null or empty value hides the sub-summary view at bind time.
     */
    private var subSummary: String? = null

    private var subSummaryColor: ColorStateList? = null

    /**
     * When this is non-null it takes priority over iconType, and the end view's layout params are
     * left untouched.
     */
    private var iconDrawable: Drawable? = null

    private var nxTitleForceDarkAllowed = true
    /**
     * Reads the NearPreference attributes into fields once; bind only works from these stored
     * values. Inside the apply block, getColorStateList with one argument is the TypedArray
     * method, which gives null for an absent attribute. That null later selects the theme's
     * default color.
     */
    override fun loadFromAttribute(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int
    ) {
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        context.obtainStyledAttributes(
                attrs,
                R.styleable.NearPreference, defStyleAttr, defStyleRes
        ).apply {
            subSummary = getString(R.styleable.NearPreference_nxSubSummary)
            iconDrawable = NearDrawableUtil.getCompatDrawable(
                    context,
                    this,
                    R.styleable.NearPreference_nxCustomEndIcon
            )
            // 0 is the default, and at bind time it shows no end icon.
            iconType = getInt(R.styleable.NearPreference_nxEndIcon, 0)
            titleTextColor = getColorStateList(R.styleable.NearPreference_nxTitleColor)
            nxTitleForceDarkAllowed = getBoolean(
                    R.styleable.NearPreference_nxTitleForceDarkAllowed,
                    true
            )
            mSummaryForceDarkAllowed = getBoolean(
                    R.styleable.NearPreference_nxSummaryForceDarkAllowed,
                    true
            )
            summaryTextColor = getColorStateList(R.styleable.NearPreference_nxSummaryColor)
            subSummaryColor = getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
            // With the default of 0, the field becomes 0 rather than null after loading, and bind
            // skips a 0 value instead of setting a background.
            itemBackgroundResource =
                getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)
            // When the style does not set a start or end padding, the theme1 preference padding
            // dimension is used for both sides.
            paddingStart = getDimensionPixelSize(
                    R.styleable.NearPreference_android_paddingStart,
                    context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
            paddingEnd = getDimensionPixelSize(
                    R.styleable.NearPreference_android_paddingEnd,
                    context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
            )
            // The TypedArray is released once every value has been copied into a field.
            recycle()
        }
    }

    override fun onBindViewHolder(preference: Preference, holder: PreferenceViewHolder) {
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
        var ensPadding = paddingEnd
        var startPadding = paddingStart
        // Only the horizontal padding is replaced; the layout's own top and bottom padding are
        // passed back unchanged.
        itemLayout?.setPaddingRelative(
                startPadding, itemLayout.paddingTop,
                ensPadding, itemLayout.paddingBottom
        )
        val context: Context = preference.context
        // Each view is styled only if it exists in this row's layout and is a TextView, so layouts
        // without a summary or sub-summary are skipped quietly.
        if (titleView is TextView) {
            if (titleTextColor != null) {
                titleView.setTextColor(titleTextColor!!)
            } else {
                titleView.setTextColor(
                        getColorStateList(
                                context, R.color.nx_color_preference_title_color
                        )
                )
            }
            // setForceDarkAllowed exists only from API 29 (Q), so older devices keep their default
            // behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.setForceDarkAllowed(nxTitleForceDarkAllowed)
            }
        }
        if (summaryView is TextView) {
            if (summaryTextColor != null) {
                summaryView.setTextColor(summaryTextColor!!)
            } else {
                summaryView.setTextColor(
                        getColorStateList(
                                context, R.color.nx_preference_secondary_text_color
                        )
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.setForceDarkAllowed(mSummaryForceDarkAllowed)
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so both collapse the view with GONE and it
        // takes no space.
        if (subSummaryText is TextView) {
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryText.visibility = View.GONE
            } else {
                subSummaryText.visibility = View.VISIBLE
                subSummaryText.text = subSummary
                if (subSummaryColor != null) {
                    subSummaryText.setTextColor(subSummaryColor!!)
                } else {
                    subSummaryText.setTextColor(
                            getColorStateList(
                                    context, R.color.nx_preference_sub_summary_text_color
                            )
                    )
                }
            }
        }
        if (customView is ImageView) {
            if (iconDrawable != null) {
                customView.setImageDrawable(iconDrawable)
            } else {
                // The default params are WRAP_CONTENT with a 16dp start margin and a 0dp end
                // margin. On a density-3.0 screen, applyDimension gives 48.0 for 16dp, which toInt
                // makes 48 px.
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0f,
                        context.resources.displayMetrics
                ).toInt()
                lp.marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                ).toInt()
                // These params are replaced again when the icon type is 2. Any other type keeps
                // the margins and clears the image.
                customView.layoutParams = lp
                // 1: "next" arrow, 2: "more" icon with its own margins
                when {
                    iconType == 1 -> {
                        customView.setImageDrawable(
                                NearDrawableUtil.getCompatDrawable(
                                        context,
                                        R.drawable.nx_color_btn_next
                                )
                        )
                    }
                    iconType == 2 -> {
                        customView.setImageDrawable(
                                NearDrawableUtil.getCompatDrawable(
                                        context,
                                        R.drawable.nx_color_btn_more
                                )
                        )
                        val op = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // For -4dp at density 3.0 the result is -12.0, which becomes -12 px. This
                        // pulls the "more" icon 12 px toward the end edge.
                        op.marginEnd = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                -4f,
                                context.resources.displayMetrics
                        ).toInt()
                        op.marginStart = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                context.resources.displayMetrics
                        ).toInt()
                        customView.layoutParams = op
                    }
                    else -> {
                        customView.setImageDrawable(null)
                    }
                }
            }
        }
        // The base bind runs after all the styling above, so any change it makes to the same views
        // is applied last.
        super.onBindViewHolder(preference, holder)
    }

    override fun setItemBackgroundResource(@DrawableRes resId: Int) {
    }

    /**
     * Like the other setters, this only updates the stored value; the row changes on its next
     * bind.
     */
    override fun setEndIcon(endIconType: Int) {
        iconType = endIconType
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
     * The stored values are read in bind. titleTextColor and summaryTextColor stay null unless an
     * attribute or setTitleColor supplies them, and null selects the default color resources.
     */
    private var iconType = 0
    private var itemBackgroundResource: Int? = null

    private var titleTextColor: ColorStateList? = null

    private var paddingStart = 0

    private var paddingEnd = 0

    private var summaryTextColor: ColorStateList? = null
}
