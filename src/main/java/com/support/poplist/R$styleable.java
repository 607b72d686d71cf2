/*
 * Holds two int arrays of attribute identifiers. The first one starts with a literal integer,
 * followed by an R.attr reference.
 */
package com.support.poplist;

import com.heytap.usercenter.R;

public final class R$styleable {
  public static final int[] PopupWindowCompat = new int[] {16843465, R.attr.supportPopupElevation};
  public static final int[] RoundFrameLayout = new int[] {R.attr.couiClipType, R.attr.couiRoundCornerRadius, R.attr.couirfRoundCornerWeight, R.attr.rfRadius};
  private R$styleable() {}
}
