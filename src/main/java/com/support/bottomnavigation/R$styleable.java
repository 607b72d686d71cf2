package com.support.bottomnavigation;

import com.heytap.usercenter.R;

/**
 * The array order is alphabetical and differs from the XML listing, and TypedArray indices follow
 * the array. For example, couiBottomToolNavigationItemBg is index 0 and navigationType is last at
 * index 13. Reordering entries moves these indices.
 */
public final class R$styleable {

    /**
     * {@code <declare-styleable name="COUINavigationMenuView"> <attr name="couiNaviTextColor"/>
     * <attr name="couiBottomToolNavigationItemSelector"/> <attr name="couiNaviMenu"/>
     * <attr name="couiNaviTipsNumber"/> <attr name="couiBottomToolNavigationItemBg"/>
     * <attr name="couiNaviTextSize"/> <attr name="couiTabNavigationViewBg"/> <attr name="couiNaviIconTint"/>
     * <attr name="couiToolNavigationViewBg"/> <attr name="couiNaviBackground"/>
     * <attr name="couiEnlargeNavigationViewBg"/> <attr name="navigationType"/> <attr name="couiNaviTipsType"/>
     * <attr name="couiItemLayoutType"/> </declare-styleable>}
     */
    public static final int[] COUINavigationMenuView = new int[]{
            R.attr.couiBottomToolNavigationItemBg,
            R.attr.couiBottomToolNavigationItemSelector,
            R.attr.couiEnlargeNavigationViewBg,
            R.attr.couiItemLayoutType,
            R.attr.couiNaviBackground,
            R.attr.couiNaviIconTint,
            R.attr.couiNaviMenu,
            R.attr.couiNaviTextColor,
            R.attr.couiNaviTextSize,
            R.attr.couiNaviTipsNumber,
            R.attr.couiNaviTipsType,
            R.attr.couiTabNavigationViewBg,
            R.attr.couiToolNavigationViewBg,
            R.attr.navigationType
    };
}
