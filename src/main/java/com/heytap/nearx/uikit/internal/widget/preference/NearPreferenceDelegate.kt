/*
 * Keeps a preference row's display state, reads it from NearPreference styled attributes, and
 * applies it to the row's views on each bind. loadFromAttribute fills the fields. onBindViewHolder
 * then looks up the icon, assignment text and two red-dot views, clamps the icon corner radius,
 * and shows or hides each part from the stored modes. The red-dot views cached during the bind are
 * the ones that the show, dismiss and count methods act on, so those methods return false or do
 * nothing until a bind has found a NearHintRedDot. Subclasses provide horizontal padding and may
 * override the empty hooks.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.nearx.uikit.widget.NearRoundImageView

abstract class NearPreferenceDelegate {
    companion object {
        private const val MIN_RADIUS = 14
        private const val MAX_RADIUS = 36
        private const val DEFAULT_RADIUS = 14
        private const val NO_ICON_HEIGHT = 0
        private const val ROUND = 1
        private const val CIRCLE = 0
        /**
         * Density is divided by this value, so at density 3.0 the radius bounds equal their base
         * values of 14 and 36.
         */
        private const val DEFAULT_SCALE = 3
    }

    /**
     * 是否拥有group背景
     */
    private var isGroupStyle = false

    /**
     * icon圆角半径值
     */
    private var radius = 0

    /**
     * icon圆角半径最小值
     */
    private var minRadius = 0

    /**
     * icon圆角半径最大值
     */
    private var maxRadius = 0

    /**
     * icon是否有边框
     */
    private var hasBorder = false

    /**
     * 视图布局缩放值
     */
    private var scale = 0f

    /**
     * 标题是否拥有icon
     */
    private var hasTitleIcon = false

    /**
     * 展示切换的文字
     */
    private var assignment: CharSequence? = null

    /**
     * 标题
     */
    private var mTitle: CharSequence? = null

    /**
     * icon类型：ROUND 或 CIRCLE，默认值为1
     */
    private var mIconStyle = ROUND

    /**
     * icon红点模式，默认为0，表示不显示
     */
    private var iconRedDotMode = 0

    /**
     * 结尾处红点模式，默认为0，表示不显示
     */
    private var endRedDotMode = 0

    /**
     * 结尾处红点显示数字
     */
    private var endRedDotNum = 0

    /**
     * Replaced on every bind; null before the first bind or when the layout lacks the id.
     */
    private var iconRedDot: View? = null
    private var endRedDot: View? = null

    open fun loadFromAttribute(context: Context, attributes: TypedArray) {
        // Defaults to true when the attribute is absent.
        isGroupStyle = attributes.getBoolean(R.styleable.NearPreference_nxIsGroupMode, true)
        hasBorder = attributes.getBoolean(R.styleable.NearPreference_nxIsBorder, false)
        // The default of 14 is taken as raw pixels, and a bind with a laid-out icon that has a
        // drawable overwrites this value.
        radius = attributes.getDimensionPixelSize(R.styleable.NearPreference_nxIconRadius, DEFAULT_RADIUS)
        /*在不同分辨率的手机上，获取的最大值和最小值也是不同的*/
        scale = context.resources.displayMetrics.density
        // At density 2.0 this gives 14 x 2 / 3 = 9.33, truncated to 9, and the maximum gives 36 x
        // 2 / 3 = 24.
        minRadius = (DEFAULT_RADIUS * scale / DEFAULT_SCALE).toInt()
        maxRadius = (MAX_RADIUS * scale / DEFAULT_SCALE).toInt()

        hasTitleIcon = attributes.getBoolean(R.styleable.NearPreference_nxHasTitleIcon, false)

        assignment = attributes.getText(R.styleable.NearPreference_nxAssignment)
        // Unlike setIconStyle, any integer read here is stored as it is.
        mIconStyle = attributes.getInt(R.styleable.NearPreference_nxIconStyle, ROUND)

        /**
         * 处理红点事件
         */
        iconRedDotMode = attributes.getInt(R.styleable.NearPreference_nxIconRedDotMode, 0)
        // A mode of 0 makes the bind hide the matching red dot.
        endRedDotMode = attributes.getInt(R.styleable.NearPreference_nxEndRedDotMode, 0)

        endRedDotNum = attributes.getInt(R.styleable.NearPreference_nxEndRedDotNum, 0)
    }

    open fun loadFromAttribute(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val a =
                context.obtainStyledAttributes(attrs, R.styleable.NearPreference, defStyleAttr, defStyleRes)
        // The array is recycled right after this call, so the overload above must not keep a
        // reference to it.
        loadFromAttribute(context, a)
        a.recycle()
    }

    /**
     * 结尾执行展示红点,如果结尾无原点，则返回false
     */
    fun showEndRedDot(): Boolean {
        // Returns true once the show animation starts; false if no bind has happened yet or the
        // cached view is not a NearHintRedDot.
        endRedDot?.let {
            if (it is NearHintRedDot) {
                it.executeScaleAnim(true)
                return true
            }
        }
        return false
    }

    /**
     * 结尾执行隐藏红点，如果结尾无原点，则返回false
     */
    fun dismissEndRedDot(): Boolean {
        endRedDot?.let {
            if (it is NearHintRedDot) {
                it.executeScaleAnim(false)
                return true
            }
        }
        return false
    }

    /**
     * 展示图片小圆点，如果无小圆点，则返回false
     */
    fun showIconRedDot(): Boolean {
        iconRedDot?.let {
            if (it is NearHintRedDot) {
                it.executeScaleAnim(true)
                return true
            }
        }
        return false
    }

    /**
     * 隐藏图片小圆点 ,如果无小圆点，则返回false
     */
    fun dismissIconRedDot(): Boolean {
        iconRedDot?.let {
            if (it is NearHintRedDot) {
                it.executeScaleAnim(false)
                return true
            }
        }
        return false
    }

    /**
     * 改变结尾小红点数
     *
     * @param count 小红点数
     */
    fun changeEndRedDotNumberWithAnim(count: Int) {
        endRedDot?.let {
            if (it is NearHintRedDot) {
                // The count is stored only when the end dot view exists; otherwise it is dropped
                // and the next bind shows the old number.
                endRedDotNum = count
                it.changePointNumber(count)
            }
        }
    }

    open fun getIconStyle() = this.mIconStyle

    open fun setIconStyle(iconStyle: Int): Boolean {
        // Only ROUND (1) and CIRCLE (0) are accepted; for any other value the previous style stays
        // and false is returned. The new style takes effect at the next bind.
        when (iconStyle) {
            ROUND, CIRCLE -> {
                this.mIconStyle = iconStyle
                return true
            }
            else -> return false
        }
    }

    open fun hasTitleIcon(): Boolean {
        return this.hasTitleIcon
    }

    open fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        val imgLayout = view.findViewById(R.id.img_layout)

        // Both dot views are cached again on each bind, so later show or dismiss calls affect the
        // most recently bound row.
        iconRedDot = view.findViewById(R.id.img_red_dot)

        endRedDot = view.findViewById(R.id.jump_icon_red_dot)

        val icon = view.findViewById(android.R.id.icon)

        if (icon is NearRoundImageView) {
            // This is skipped when the icon has zero height or no drawable, and the earlier radius
            // is kept.
            if (icon.height != NO_ICON_HEIGHT) {
                val drawable = icon.drawable
                if (drawable != null) {
                    // Radius is one sixth of the drawable height, then clamped. At density 3.0, a
                    // height of 96 gives 16, which is kept, and a height of 300 gives 50, which is
                    // clamped to 36.
                    radius = (drawable.intrinsicHeight / 6)
                    if (radius < minRadius) {
                        radius = minRadius
                    } else if (radius > maxRadius) {
                        radius = maxRadius
                    }
                }
            }
            icon.setHasBorder(hasBorder)
            icon.setBorderRectRadius(radius)
            icon.type = mIconStyle
        }

        val assignmentTv = view.findViewById(R.id.assignment)
        if (assignmentTv is TextView) {
            // A null or empty assignment hides the view with GONE, which frees its space.
            if (!TextUtils.isEmpty(assignment)) {
                assignmentTv.text = assignment
                assignmentTv.visibility = View.VISIBLE
            } else {
                assignmentTv.visibility = View.GONE
            }
        }

        if (imgLayout != null) {
            // The icon container copies the icon's visibility and is GONE when there is no icon
            // view.
            imgLayout.visibility = icon?.visibility ?: View.GONE
        }

        // 处理图标上的小圆点
        if (iconRedDot is NearHintRedDot) {
            // Any non-zero mode shows the dot and passes the mode to it.
            if (iconRedDotMode != 0) {
                (iconRedDot as NearHintRedDot).setLaidOut()
                iconRedDot?.visibility = View.VISIBLE
                (iconRedDot as NearHintRedDot).setPointMode(iconRedDotMode)
                iconRedDot?.invalidate()
            } else {
                iconRedDot?.visibility = View.GONE
            }
        }

        // 处理结尾处的小圆点
        if (endRedDot is NearHintRedDot) {
            if (endRedDotMode != 0) {
                (endRedDot as NearHintRedDot).setLaidOut()
                endRedDot?.visibility = View.VISIBLE
                (endRedDot as NearHintRedDot).setPointMode(endRedDotMode)
                (endRedDot as NearHintRedDot).setPointNumber(endRedDotNum)
                endRedDot?.invalidate()
            } else {
                endRedDot?.visibility = View.GONE
            }
        }
    }

    /**
     * Every subclass has to implement this, because there is no default.
     */
    abstract fun setHorizontalPadding(start: Int, end: Int)

    /**
     * Does nothing by default; subclasses override it when their layout has an end icon.
     */
    open fun setEndIcon(icon: Int) {}

    open fun setPreferenceSubSummary(summary: String?) {}

    open fun setItemBackgroundResource(@DrawableRes resId: Int) {}

    open fun loadIcon(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {}

    /**
     * Only stores the title; nothing is drawn from this method.
     */
    open fun setTitle(title: CharSequence?) {
        this.mTitle = title
    }

    open fun setTitleColor(titleColor: ColorStateList) {
    }

    open fun setTitleForceDarkAllowed(allow: Boolean) {}

    open fun setSummaryForceDarkAllowed(allow: Boolean) {}

    fun getMAssignment(): CharSequence? = assignment

    /**
     * Changes here and in the setters below only reach the views at the next onBindViewHolder.
     */
    fun setMAssignment(assignment: CharSequence?) {
        this.assignment = assignment
    }

    fun getIconRedDotMode(): Int = iconRedDotMode

    fun setIconRedDotMode(iconRedDotMode: Int) {
        this.iconRedDotMode = iconRedDotMode
    }

    fun getEndRedDotNum(): Int = endRedDotNum

    fun setEndRedDotNum(endRedDotNum: Int) {
        this.endRedDotNum = endRedDotNum
    }

    fun getEndRedDotMode(): Int = endRedDotMode

    fun setEndRedDotMode(endRedDotMode: Int) {
        this.endRedDotMode = endRedDotMode
    }
}
