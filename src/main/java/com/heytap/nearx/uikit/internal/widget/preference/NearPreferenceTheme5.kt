/*
 * Holds the styling of one preference row and applies it to that row's views on each bind.
 * loadFromAttribute fills the fields from the NearPreference style attributes, and the setters
 * later overwrite single fields. onBindViewHolder then reads the current fields to set the row's
 * background, horizontal padding, the text colours and force-dark flags for the title and
 * summaries, and the end icon. Binding reads only the stored fields, so a setter call shows up at
 * the next bind and not before.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

internal class NearPreferenceTheme5 : NearPreferenceDelegate() {
    /**
     * Stays null until attributes are loaded; getResourceId returns 0 when the attribute is
     * absent, and binding treats both null and 0 as no background.
     */
    private var itemBackgroundResource: Int? = null
    private var iconDrawable: Drawable? = null

    private var titleTextColor: ColorStateList? = null
    private var summaryTextColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    private var subSummary: String? = null
    private var nxTitleForceDarkAllowed = true
    private var mSummaryForceDarkAllowed = true
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0

    /**
     * The end icon is chosen by this value only when iconDrawable is null: 1 shows the next arrow,
     * 2 shows the more icon with its own margins, and any other value clears the image.
     */
    private var iconType = 0

    /**
     * From API 23 the Context overload resolves the colour with the context theme; older versions
     * fall back to the Resources call, which takes no theme.
     */
    private fun getColorStateList(context: Context, colorId: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorId)
        } else {
            context.resources.getColorStateList(colorId)
        }
    }

    override fun loadFromAttribute(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) {
        super.loadFromAttribute(context, attrs, defStyle, defStyleRes)
        // attrs may be null, and the defaults then come from defStyle and defStyleRes; the
        // TypedArray has to be recycled once all reads are done.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference, defStyle, defStyleRes
        )

        subSummary = a.getString(R.styleable.NearPreference_nxSubSummary)
        iconDrawable = NearDrawableUtil.getCompatDrawable(
            context,
            a,
            R.styleable.NearPreference_nxCustomEndIcon
        )
        iconType = a.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleTextColor = a.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed =
            a.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        mSummaryForceDarkAllowed =
            a.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryTextColor = a.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = a.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        itemBackgroundResource =
            a.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)

        // When the attribute is missing, both paddings fall back to the same theme1 dimension;
        // setHorizontalPadding can replace them later.
        paddingStart = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        paddingEnd = a.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )

        a.recycle()
    }


    override fun setItemBackgroundResource(resId: Int) {

    }

    override fun setEndIcon(iconType: Int) {
        this.iconType = iconType
    }

    /**
     * The values are pixels and are applied with setPaddingRelative at bind, so start and end swap
     * sides in right-to-left layouts.
     */
    override fun setHorizontalPadding(paddingStart: Int, paddingEnd: Int) {
        this.paddingStart = paddingStart
        this.paddingEnd = paddingEnd
    }

    override fun setPreferenceSubSummary(subSummary: String?) {
        this.subSummary = subSummary
    }

    override fun setSummaryForceDarkAllowed(allow: Boolean) {
        this.mSummaryForceDarkAllowed = allow
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        titleTextColor = titleColor
    }

    override fun setTitleForceDarkAllowed(allow: Boolean) {
        this.nxTitleForceDarkAllowed = allow
    }

    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        super.onBindViewHolder(preference, view)

        // The 0 check covers the case where the attribute was never set, since getResourceId
        // yields 0 rather than null.
        if (itemBackgroundResource != null && itemBackgroundResource != 0) {
            view.itemView.setBackgroundResource(itemBackgroundResource!!)
        }

        // This local shadows the subSummary field, so the text stored in the field is read later
        // through this.subSummary.
        val subSummary = view.findViewById(R.id.sub_summary)
        val mImageView = view.findViewById(R.id.double_row_widget)
        val titleTextView = view.findViewById(android.R.id.title)
        val summaryTextView = view.findViewById(android.R.id.summary)
        val llRoot = view.findViewById(R.id.nx_preference)
        // Only the horizontal padding is replaced; the top and bottom padding keep the values from
        // the layout.
        llRoot?.setPaddingRelative(
            paddingStart,
            llRoot.paddingTop,
            paddingEnd,
            llRoot.paddingBottom
        )

        val context = preference.context

        // The is check also rejects null, so a layout without a title view is skipped silently.
        if (titleTextView is TextView) {
            if (titleTextColor != null) {
                titleTextView.setTextColor(titleTextColor)
            } else {
                titleTextView.setTextColor(
                    getColorStateList(context, R.color.nx_color_preference_title_color)
                )
            }
            // isForceDarkAllowed exists only from API 29, so older devices keep their default
            // force-dark behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleTextView.isForceDarkAllowed = nxTitleForceDarkAllowed
            }
        }

        if (summaryTextView is TextView) {
            if (summaryTextColor != null) {
                summaryTextView.setTextColor(summaryTextColor)
            } else {
                summaryTextView.setTextColor(
                    getColorStateList(
                        context, R.color.nx_preference_secondary_text_color
                    )
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryTextView.isForceDarkAllowed = mSummaryForceDarkAllowed
            }
        }

        if (subSummary is TextView) {
            // Null and empty text both hide the view with GONE, so no blank line is left under the
            // summary.
            if (TextUtils.isEmpty(this.subSummary)) {
                subSummary.visibility = View.GONE
            } else {
                subSummary.visibility = View.VISIBLE
                subSummary.text = this.subSummary
                if (subSummaryColor != null) {
                    subSummary.setTextColor(subSummaryColor)
                } else {
                    subSummary.setTextColor(
                        getColorStateList(
                            context, R.color.nx_preference_sub_summary_text_color
                        )
                    )
                }
            }
        }

        if (mImageView is ImageView) {
            // A custom end icon takes priority over iconType, and in that case the layout params
            // from the layout file are kept.
            if (iconDrawable != null) {
                mImageView.setImageDrawable(iconDrawable)
            } else {
                val imgParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // applyDimension multiplies by the screen density and toInt truncates the result:
                // 16dp at density 2.0 gives 32px, and 0dp always gives 0.
                imgParams.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f,
                    context.resources.displayMetrics
                ).toInt()
                imgParams.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    context.resources.displayMetrics
                ).toInt()
                mImageView.setLayoutParams(imgParams)
                // With no custom end icon, the layout params are always replaced, so any params
                // from the layout file are lost; types other than 1 and 2 keep the 16dp start
                // margin and clear the drawable.
                if (iconType == 1) {
                    mImageView.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context, R.drawable.nx_color_btn_next
                        )
                    )
                } else if (iconType == 2) {
                    mImageView.setImageDrawable(
                        NearDrawableUtil.getCompatDrawable(
                            context, R.drawable.nx_color_btn_more
                        )
                    )
                    // Type 2 replaces the params a second time with a -4dp end margin, which moves
                    // the icon 4dp toward the end edge; at density 1.5 that is -6px.
                    val imgParams2: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    imgParams2.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        -4f,
                        context.resources.displayMetrics
                    ).toInt()
                    imgParams2.marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        context.resources.displayMetrics
                    ).toInt()
                    mImageView.setLayoutParams(imgParams2)
                } else {
                    // Holders are reused between rows, so clearing the image keeps an icon from an
                    // earlier row from showing here.
                    mImageView.setImageDrawable(null)
                }
            }
        }


    }
}
