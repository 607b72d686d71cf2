/*
 * A bottom-sheet dialog that sorts the current screen into one panel state (TINY, MINI,
 * SMALL_LAND, SPLIT_SCREEN or NORMAL) and reports each change to a state listener. Both show() and
 * handleConfigurationChange pass a Configuration to updatePanelLayout, which picks the state.
 * updatePanelStatus then fires that state's before and after callbacks and records it. setExpanded
 * keeps isExpanded in step so each layout pass reapplies the caller's choice.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import com.garberex.appcompat.grid.GridScreenUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.PanelScreenUtils
import com.garberex.appcompat.statement.COUIStatementPanelStateChangeListener.PanelStatusTypeEnum

/**
 * 用户声明弹窗
 */
open class COUIUserStatementDialog protected constructor() : COUIBottomSheetDialog(null) {

    /**
     * The last value passed to setExpanded, reapplied by updatePanelLayout in the SMALL_LAND,
     * SPLIT_SCREEN and NORMAL cases.
     */
    private var isExpanded: Boolean = false
    private lateinit var panelStatus: PanelStatusTypeEnum
    private var itemClickListener: ItemClickListener? = null
    private var buttonClickListener: OnButtonClickListener? = null
    /**
     * The screen size in dp last handled by handleConfigurationChange; starting at 0, any real
     * size counts as new.
     */
    private var lastScreenWidth = 0
    private var lastScreenHeight = 0

    private lateinit var stateChangeListener: COUIStatementPanelStateChangeListener

    private fun updatePanelStatus(newStatus: PanelStatusTypeEnum, configuration: Configuration) {
        // On the first call the old state equals the new one, so the first before callback
        // receives the new state as its previous state.
        if (!::panelStatus.isInitialized) panelStatus = newStatus
        if (!::stateChangeListener.isInitialized) {
            // With no listener the state is only recorded, so a listener set later sees the latest
            // state as the previous one.
            panelStatus = newStatus
            return
        }
        // 每种状态先带上旧状态回调一次，再回调一次，最后记录新状态
        when (newStatus) {
            PanelStatusTypeEnum.NORMAL -> {
                stateChangeListener.beforeNormal(configuration, panelStatus)
                stateChangeListener.afterNormal(configuration)
            }
            PanelStatusTypeEnum.SMALL_LAND -> {
                stateChangeListener.beforeSmallLand(configuration, panelStatus)
                stateChangeListener.afterSmallLand(configuration)
            }
            PanelStatusTypeEnum.SPLIT_SCREEN -> {
                stateChangeListener.beforeSplitScreen(configuration, panelStatus)
                stateChangeListener.afterSplitScreen(configuration)
            }
            PanelStatusTypeEnum.TINY -> {
                stateChangeListener.beforeTiny(configuration, panelStatus)
                stateChangeListener.afterTiny(configuration)
            }
            else -> {
                // Covers MINI and any other state not matched above.
                stateChangeListener.beforeMini(configuration, panelStatus)
                stateChangeListener.afterMini(configuration)
            }
        }
        // Recorded last so the before callbacks still see the previous state.
        panelStatus = newStatus
    }

    private fun updatePanelLayout(configuration: Configuration) {
        // TINY is checked first and wins even when expanded; show() has already switched tiny mode
        // on for this width.
        if (GridScreenUtils.isSmallScreen(configuration.screenWidthDp) &&
            configuration.screenWidthDp < COUIStatementPanelStateChangeListener.ScreenThresholds.tinyScreenWidth().value
        ) {
            updatePanelStatus(PanelStatusTypeEnum.TINY, configuration)
        } else if (!isExpanded) {
            // A collapsed panel becomes MINI without touching the base expanded flag or tiny mode.
            updatePanelStatus(PanelStatusTypeEnum.MINI, configuration)
        } else if (!PanelScreenUtils.isInMultiWindowMode(
                    PanelScreenUtils.getActivity(
                        context
                    )
                ) &&
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            && configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_NORMAL &&
            configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK == Configuration.SCREENLAYOUT_LONG_YES
        ) {
            // SMALL_LAND requires a landscape screen that is not in multi-window mode and whose
            // size class is normal and long.
            super.setExpanded(isExpanded)
            updateTinyMode(false, false)
            updatePanelStatus(PanelStatusTypeEnum.SMALL_LAND, configuration)
        } else if (configuration.screenHeightDp <= COUIStatementPanelStateChangeListener.ScreenThresholds.splitScreenHeight().value) {
            super.setExpanded(isExpanded)
            updateTinyMode(false, false)
            updatePanelStatus(PanelStatusTypeEnum.SPLIT_SCREEN, configuration)
        } else {
            super.setExpanded(isExpanded)
            updateTinyMode(false, false)
            updatePanelStatus(PanelStatusTypeEnum.NORMAL, configuration)
        }
    }

    override fun handleConfigurationChange(configuration: Configuration) {
        super.handleConfigurationChange(configuration)
        // Acts only when the incoming size matches the context's current resources and differs
        // from the last handled size, so repeated callbacks with the same size do no layout work.
        if (context.resources.configuration.screenWidthDp == configuration.screenWidthDp
            && context.resources.configuration.screenHeightDp == configuration.screenHeightDp
            && (configuration.screenWidthDp != lastScreenWidth
                    || configuration.screenHeightDp != lastScreenHeight)
        ) {
            lastScreenWidth = configuration.screenWidthDp
            lastScreenHeight = configuration.screenHeightDp
            updatePanelLayout(configuration)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        // Stored after the base call so later layout passes reapply the same value.
        isExpanded = expanded
    }

    /**
     * 设置 Item 点击监听
     *
     * @param listener the listener to be set
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * 设置 Button 点击监听事件
     *
     * @param listener OnButtonClickListener The listener to be set
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    override fun show() {
        // On a tiny-width screen, tiny mode is switched on and the panel expanded before showing;
        // the layout pass after show() then reports TINY.
        if (GridScreenUtils.isSmallScreen(context.resources.configuration.screenWidthDp) && context.resources.configuration.screenWidthDp < COUIStatementPanelStateChangeListener.ScreenThresholds.tinyScreenWidth().value) {
            updateTinyMode(true, false)
            super.setExpanded(true)
        }
        super.show()
        val newConfig = context.resources.configuration
        updatePanelLayout(newConfig)
    }

    /**
     * This interface and the next declare no members.
     */
    interface ItemClickListener

    interface OnButtonClickListener

    companion object {

    }
}
