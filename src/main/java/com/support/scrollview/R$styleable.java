/*
 * Defines two attribute id arrays from the shared R class, set once in the static initializer.
 */
package com.support.scrollview;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUIMaxHeightScrollView;
   public static final int[] COUIScrollView;

   static {
      // scrollViewMaxHeight is read at index 0 and scrollViewMinHeight at index 1.
      COUIMaxHeightScrollView = new int[]{R.attr.scrollViewMaxHeight, R.attr.scrollViewMinHeight};
      // A single id, so its only valid index is 0.
      COUIScrollView = new int[]{R.attr.couiScrollViewEnableVibrator};
   }

   private R$styleable() {
   }
}
