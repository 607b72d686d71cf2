/*
 * Holds four attribute-id arrays for bottom-sheet panels and their layouts. A reader gets each
 * value by the attribute's position in the array it passed. The private constructor blocks
 * instances.
 */
package com.support.panel;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    public static final int[] COUIBottomSheetDialog = {
        R.attr.couiHandleViewHasPressAnim,
        R.attr.couiIsHandlePanel,
        R.attr.couiShowMaxHeight,
        R.attr.panelBackground,
        R.attr.panelBackgroundTintColor,
        R.attr.panelDragViewIcon,
        R.attr.panelDragViewTintColor
    };

    public static final int[] COUIDraggableVerticalLinearLayout = {
        R.attr.dragViewIcon,
        R.attr.dragViewTintColor,
        R.attr.hasShadowNinePatchDrawable
    };

    /**
     * A single entry, so maxPanelHeight is always index 0.
     */
    public static final int[] COUIPanelPercentFrameLayout = {
        R.attr.maxPanelHeight
    };

    /**
     * The sides run Bottom 0, Left 1, Right 2, Top 3, so a reader cannot assume a top-first order.
     */
    public static final int[] IgnoreWindowInsetsFrameLayout = {
        R.attr.ignoreWindowInsetsBottom,
        R.attr.ignoreWindowInsetsLeft,
        R.attr.ignoreWindowInsetsRight,
        R.attr.ignoreWindowInsetsTop
    };
}
