/*
 * A bottom-sheet dialog that switches its content between two layouts by screen size and
 * orientation. When it is attached and on each configuration change, updateLayout derives a
 * compact flag (small screen in landscape) and a wide flag (small screen in portrait). Compact
 * hides the text and button and shows the linear layout instead. The wide flag picks which
 * dimension sets the button width. Views are touched only when a flag differs from its stored
 * value.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.PanelScreenUtils
import com.support.component.R

/**
 * 个人声明弹窗
 */

open class COUIIndividualStatementDialog protected constructor() :
    COUIBottomSheetDialog(null) {
    private lateinit var linearLayout: LinearLayout
    private lateinit var textView: TextView
    private lateinit var button: COUIButton
    /**
     * Both flags start false, so the first updateLayout changes views only when the screen is
     * small.
     */
    private var isCompact = false
    private var isWide: Boolean = false
    private var buttonClickListener: OnButtonClickListener? = null

    companion object {

    }

    /**
     * 小屏下的逻辑，最小宽度小于 480dp
     */
    private fun isSmallScreen(configuration: Configuration): Boolean {
        // The cut-off is a smallest width of 480dp: a 411dp phone counts as small, while a 600dp
        // tablet does not.
        return configuration.smallestScreenWidthDp < 480
    }

    private fun applyLayoutMode(isCompact: Boolean) {
        textView.visibility = if (isCompact) View.GONE else View.VISIBLE
        button.visibility = if (isCompact) View.GONE else View.VISIBLE
        linearLayout.visibility = if (isCompact) View.VISIBLE else View.GONE
    }

    private fun updateLayout(configuration: Configuration) {
        val isSmallScreen: Boolean = this.isSmallScreen(configuration)
        // On a small screen exactly one of compact and wide is true, because one is based on
        // isPortrait and the other on its negation. On a larger screen both are false.
        val newCompact: Boolean = isSmallScreen && !PanelScreenUtils.isPortrait(configuration)
        val newWide: Boolean = isSmallScreen && PanelScreenUtils.isPortrait(configuration)

        if (isCompact != newCompact) {
            isCompact = newCompact
            applyLayoutMode(isCompact)
        }

        if (isWide != newWide) {
            isWide = newWide
            // Wide uses coui_component_statement_button_width and any other case uses the large
            // button width. The params are set back on the button so the new width is laid out.
            val layoutParams: ViewGroup.LayoutParams = button.layoutParams
            if (isWide) {
                layoutParams.width = button.context.resources
                    .getDimensionPixelOffset(R.dimen.coui_component_statement_button_width)
            } else {
                layoutParams.width = button.context.resources
                    .getDimensionPixelOffset(R.dimen.coui_component_statement_large_button_width)
            }
            button.setLayoutParams(layoutParams)
        }
    }

    override fun handleConfigurationChange(configuration: Configuration) {
        super.handleConfigurationChange(configuration)
        updateLayout(configuration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses the current resources configuration so the layout is right before any configuration
        // change arrives.
        val configuration: Configuration = context.resources.configuration
        updateLayout(configuration)
    }

    /**
     * 设置 Button 点击监听事件
     *
     * @param listener OnButtonClickListener The listener to be set
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        this.buttonClickListener = listener
    }

    interface OnButtonClickListener {

    }

}
