/*
 * Holds eight public static final int arrays of attribute identifiers from the imported R.attr,
 * one per field, with no behaviour of its own. The entries are ordered by attribute name,
 * case-sensitively, and an entry's index is its position, so inserting or reordering entries
 * shifts every later index. The same attribute can appear in several arrays at different indexes.
 */
package com.support.progressbar;

import com.heytap.usercenter.R;

public final class R$styleable {
  public static final int[] COUICircleProgressBar = new int[] {R.attr.couiCircleMax, R.attr.couiCircleProgress, R.attr.couiCircleProgressBarBgCircleColor, R.attr.couiCircleProgressBarColor, R.attr.couiCircleProgressBarHeight, R.attr.couiCircleProgressBarType, R.attr.couiCircleProgressBarWidth};
  public static final int[] COUICircularProgressBar = new int[] {R.attr.couiCircularErrorDrawableTint, R.attr.couiCircularMax, R.attr.couiCircularPauseDrawableTint, R.attr.couiCircularProgress, R.attr.couiCircularProgressBarColor, R.attr.couiCircularProgressBarHeight, R.attr.couiCircularProgressBarSize, R.attr.couiCircularProgressBarTrackColor, R.attr.couiCircularProgressBarType, R.attr.couiCircularProgressBarWidth};
  /**
   * couiLottieLoadingJsonName is index 2 here but index 0 in COUILottieLoadingView, so an index
   * means something only within its own array.
   */
  public static final int[] COUICompProgressIndicator = new int[] {R.attr.couiAutoPlay, R.attr.couiLoadingType, R.attr.couiLottieLoadingJsonName, R.attr.couiLottieLoadingRawRes, R.attr.couiLottieLoadingViewHeight, R.attr.couiLottieLoadingViewWidth, R.attr.couiRepeatCount, R.attr.couiSmallLottieLoadingViewHeight, R.attr.couiSmallLottieLoadingViewWidth, R.attr.couiTextFix, R.attr.loadingTips};
  public static final int[] COUIHorizontalProgressBar = new int[] {R.attr.couiHorizontalProgressBarBackgroundColor, R.attr.couiHorizontalProgressBarProgressColor, R.attr.couiHorizontalProgressNeedRadius};
  /**
   * Thirteen entries at indexes 0 to 12, running from brightness to disabledColor.
   */
  public static final int[] COUIInstallLoadProgress = new int[] {R.attr.brightness, R.attr.couiInstallDefaultColor, R.attr.couiInstallGiftBg, R.attr.couiInstallPadding, R.attr.couiInstallTextsize, R.attr.couiInstallTextview, R.attr.couiInstallViewHeight, R.attr.couiInstallViewWidth, R.attr.couiStyle, R.attr.couiThemeColor, R.attr.couiThemeColorSecondary, R.attr.couiThemeTextColor, R.attr.disabledColor};
  /**
   * Ten entries: couiState is index 4, the four coui_state entries follow at 5 through 8, and
   * loadingButtonNeedVibrate is index 9.
   */
  public static final int[] COUILoadProgress = new int[] {R.attr.couiDefaultDrawable, R.attr.couiLoadProgressColor, R.attr.couiMax, R.attr.couiProgress, R.attr.couiState, R.attr.coui_state_default, R.attr.coui_state_fail, R.attr.coui_state_ing, R.attr.coui_state_wait, R.attr.loadingButtonNeedVibrate};
  public static final int[] COUILoadingView = new int[] {R.attr.couiLoadingViewBgCircleColor, R.attr.couiLoadingViewColor, R.attr.couiLoadingViewHeight, R.attr.couiLoadingViewType, R.attr.couiLoadingViewWidth};
  public static final int[] COUILottieLoadingView = new int[] {R.attr.couiLottieLoadingJsonName, R.attr.couiLottieLoadingViewHeight, R.attr.couiLottieLoadingViewWidth};
  private R$styleable() {}
}
