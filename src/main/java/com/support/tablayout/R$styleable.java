/*
 * Sets up two attribute id arrays for tab styling in the static initializer: one of literal
 * integers and one of ids from the shared R class. Each array's order fixes the TypedArray index
 * of every id.
 */
package com.support.tablayout;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUITabItem;
   public static final int[] COUITabLayout;

   static {
      // Three literal integers at indexes 0 to 2; the value at index 1 also appears at index 0 of
      // the statement package's COUIFullPageStatement.
      COUITabItem = new int[]{16842754, 16842994, 16843087};
      // Thirty-three ids, indexes 0 to 32: couiTabAutoResize is 0, couiTabMode 21 and
      // couiTabTextSize 32, so inserting an id shifts every later index.
      COUITabLayout = new int[]{R.attr.couiTabAutoResize, R.attr.couiTabBackground, R.attr.couiTabBottomDividerColor, R.attr.couiTabBottomDividerEnabled, R.attr.couiTabButtonMarginEnd, R.attr.couiTabContentStart, R.attr.couiTabEnableVibrator, R.attr.couiTabFontFamily, R.attr.couiTabGravity, R.attr.couiTabIndicatorBackgroundColor, R.attr.couiTabIndicatorBackgroundHeight, R.attr.couiTabIndicatorBackgroundPaddingLeft, R.attr.couiTabIndicatorBackgroundPaddingRight, R.attr.couiTabIndicatorColor, R.attr.couiTabIndicatorDisableColor, R.attr.couiTabIndicatorHeight, R.attr.couiTabIndicatorWidthRatio, R.attr.couiTabMaxWidth, R.attr.couiTabMinDivider, R.attr.couiTabMinMargin, R.attr.couiTabMinWidth, R.attr.couiTabMode, R.attr.couiTabPadding, R.attr.couiTabPaddingBottom, R.attr.couiTabPaddingEnd, R.attr.couiTabPaddingStart, R.attr.couiTabPaddingTop, R.attr.couiTabResizeTextColor, R.attr.couiTabSelectedFontFamily, R.attr.couiTabSelectedTextColor, R.attr.couiTabTextAppearance, R.attr.couiTabTextColor, R.attr.couiTabTextSize};
   }

   private R$styleable() {
   }
}
