/*
 * Exposes one array of seven attribute ids from the shared R class, in the order TypedArray
 * indexes follow.
 */
package com.support.scanview;

import com.heytap.usercenter.R;

public final class R$styleable {
   public static final int[] COUIFullscreenScanView;

   static {
      // Index 0 is description, 5 is title and 6 is torchTip.
      COUIFullscreenScanView = new int[]{R.attr.description, R.attr.isAlbumIconVisible, R.attr.isTorchIconVisible, R.attr.showFinderView, R.attr.showTorchTip, R.attr.title, R.attr.torchTip};
   }

   private R$styleable() {
   }
}
