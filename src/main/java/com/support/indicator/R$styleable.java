/*
 * Holds two attribute-id arrays for page indicator views; a reader fetches each value by its
 * position in the array it passed. The private constructor blocks instances.
 */
package com.support.indicator;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    public static final int[] COUIPageIndicator = {
        R.attr.dotClickable,
        R.attr.dotColor,
        R.attr.dotCornerRadius,
        R.attr.dotIsStrokeStyle,
        R.attr.dotSize,
        R.attr.dotSizeMedium,
        R.attr.dotSizeSmall,
        R.attr.dotSpacing,
        R.attr.dotStrokeWidth,
        R.attr.traceDotColor};

    /**
     * Same ten ids in the same order as COUIPageIndicator, so index 9 means traceDotColor in both.
     */
    public static final int[] COUIPageIndicator2 = {
        R.attr.dotClickable,
        R.attr.dotColor,
        R.attr.dotCornerRadius,
        R.attr.dotIsStrokeStyle,
        R.attr.dotSize,
        R.attr.dotSizeMedium,
        R.attr.dotSizeSmall,
        R.attr.dotSpacing,
        R.attr.dotStrokeWidth,
        R.attr.traceDotColor};
}
