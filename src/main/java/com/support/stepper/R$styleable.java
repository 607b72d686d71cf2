/*
 * Exposes one seven-entry attribute id array from the shared R class, in index order.
 */
package com.support.stepper;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUIStepperView;

   static {
      // couiDefStep is index 0, couiMaximum 1, couiMinimum 2 and couiUnit 6.
      COUIStepperView = new int[]{R.attr.couiDefStep, R.attr.couiMaximum, R.attr.couiMinimum, R.attr.couiStepperMinusImage, R.attr.couiStepperPlusImage, R.attr.couiStepperTextStyle, R.attr.couiUnit};
   }

   private R$styleable() {
   }
}
