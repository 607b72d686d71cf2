/*
 * Holds five attribute-id arrays for banner, icon button, icon seek bar, nested scroll host and
 * shadow card views. A reader gets each value by the attribute's position in the array it passed,
 * so the entry order must stay fixed. The private constructor blocks instances.
 */
package com.support.nearx;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    public static final int[] COUIBanner = {
        R.attr.couiAutoLoop,
        R.attr.couiBannerType,
        R.attr.couiLeftItemWidth,
        R.attr.couiLoopDuration,
        R.attr.couiPageMargin,
        R.attr.couiRightItemWidth
    };

    /**
     * Five entries; the two ids written on one line are still separate indexes, 1 and 2.
     */
    public static final int[] COUIIconButton = {
        R.attr.iconPadding,
        R.attr.iconPaddingBottom, R.attr.iconPaddingLeft,
        R.attr.iconPaddingRight,
        R.attr.iconPaddingTop
    };

    public static final int[] COUIIconSeekBar = {
        R.attr.couiIconSeekBarMax,
        R.attr.couiIconSeekBarProgress,
        R.attr.couiIconSeekBarType
    };

    public static final int[] COUINestedScrollableHost = {
        R.attr.couiChild,
        R.attr.couiParent
    };

    /**
     * Seventeen entries; each corner has its own radius beside the shared couiCardCornerRadius at
     * index 3, and the four shadow-hiding flags sit at indexes 7 to 10.
     */
    public static final int[] COUIShadowCardView = {
        R.attr.couiCardBLCornerRadius,
        R.attr.couiCardBRCornerRadius,
        R.attr.couiCardBackgroundColor,
        R.attr.couiCardCornerRadius,
        R.attr.couiCardTLCornerRadius,
        R.attr.couiCardTRCornerRadius,
        R.attr.couiColorBackgroundWithCard,
        R.attr.couiHideBottomShadow,
        R.attr.couiHideLeftShadow,
        R.attr.couiHideRightShadow,
        R.attr.couiHideTopShadow,
        R.attr.couiShadowAngle,
        R.attr.couiShadowColor,
        R.attr.couiShadowOffset,
        R.attr.couiShadowSize,
        R.attr.couiStrokeColor,
        R.attr.couiStrokeWidth
    };
}
