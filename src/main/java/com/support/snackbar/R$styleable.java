/*
 * Provides one four-entry attribute id array, drawn from the shared R class, for index-based
 * lookup.
 */
package com.support.snackbar;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUISnackBar;

   static {
      // couiSnackBarIcon is index 0 and snackBarDisappearTime is index 3.
      COUISnackBar = new int[]{R.attr.couiSnackBarIcon, R.attr.defaultSnackBarContentText, R.attr.isNotificationSnackBar, R.attr.snackBarDisappearTime};
   }

   private R$styleable() {
   }
}
