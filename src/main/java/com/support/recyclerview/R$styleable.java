/*
 * Publishes one array of four attribute ids from the shared R class, so callers can read them by
 * index.
 */
package com.support.recyclerview;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUIRecyclerView;

   static {
      // Reading this array with obtainStyledAttributes puts couiRecyclerViewEnableVibrator at
      // index 0 and couiScrollbars at index 3; reordering shifts every index.
      COUIRecyclerView = new int[]{R.attr.couiRecyclerViewEnableVibrator, R.attr.couiScrollbarSize, R.attr.couiScrollbarThumbVertical, R.attr.couiScrollbars};
   }

   private R$styleable() {
   }
}
