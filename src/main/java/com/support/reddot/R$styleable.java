/*
 * Groups attribute ids from the shared R class into five arrays, one per styleable, filled once in
 * the static initializer. Each array's order fixes the index a TypedArray uses for each id.
 */
package com.support.reddot;

import com.heytap.usercenter.R;

public final class R$styleable {
   /**
    * Sixteen ids, so valid indexes run from 0 to 15.
    */
   public static final int[] COUIHintRedDot;
   public static final int[] COUIRedDotFrameLayout;
   public static final int[] COUITagBackgroundView;
   public static final int[] COUITagMarqueeScrollView;
   public static final int[] COUITagView;

   static {
      // Here couiHintRedPointMode sits at index 7 and couiHintRedPointText at index 9, but in
      // COUIRedDotFrameLayout the same two ids sit at 2 and 3, so an index from one array cannot
      // be reused with the other.
      COUIHintRedDot = new int[]{R.attr.couiCornerRadius, R.attr.couiDotDiameter, R.attr.couiEllipsisDiameter, R.attr.couiHeight, R.attr.couiHintRedDotColor, R.attr.couiHintRedDotTextColor, R.attr.couiHintRedDotType, R.attr.couiHintRedPointMode, R.attr.couiHintRedPointNum, R.attr.couiHintRedPointText, R.attr.couiHintTextSize, R.attr.couiLargeTextSize, R.attr.couiLargeWidth, R.attr.couiMediumWidth, R.attr.couiSmallTextSize, R.attr.couiSmallWidth};
      COUIRedDotFrameLayout = new int[]{R.attr.anchorViewDpSize, R.attr.anchorViewShapeType, R.attr.couiHintRedPointMode, R.attr.couiHintRedPointText};
      COUITagBackgroundView = new int[]{R.attr.couiColorBackgroundWithTag, R.attr.couiTagBLCornerRadius, R.attr.couiTagBRCornerRadius, R.attr.couiTagBackgroundColor, R.attr.couiTagCornerRadius, R.attr.couiTagStrokeColor, R.attr.couiTagStrokeWidth, R.attr.couiTagTLCornerRadius, R.attr.couiTagTRCornerRadius};
      // Two entries: couiTagMarqueeRepeatLimit is index 0 and couiTagMarqueeSpeed is index 1.
      COUITagMarqueeScrollView = new int[]{R.attr.couiTagMarqueeRepeatLimit, R.attr.couiTagMarqueeSpeed};
      COUITagView = new int[]{R.attr.couiDrawableTagViewImage, R.attr.couiDrawableTagViewImageTint, R.attr.couiTagViewLeftDrawable, R.attr.couiTagViewLeftDrawableTint, R.attr.couiTagViewText, R.attr.couiTagViewTextColor, R.attr.couiTagViewTextSize};
   }

   private R$styleable() {
   }
}
