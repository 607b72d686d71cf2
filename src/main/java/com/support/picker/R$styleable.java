/*
 * Groups attribute identifiers from the imported R.attr into public static final int arrays, one
 * per field, with no behaviour of its own. Within each array the entries are sorted by name, and
 * an entry's index is simply its position.
 */
package com.support.picker;

import com.heytap.usercenter.R;

public final class R$styleable {
  /**
   * Eighteen entries: beginYear is index 0 and endYear is index 8, so adding an attribute that
   * sorts before endYear would move endYear to 9.
   */
  public static final int[] COUIDatePicker = new int[] {R.attr.beginYear, R.attr.calendarSelectedTextColor, R.attr.calendarTextColor, R.attr.calendarViewShown, R.attr.couiYearIgnorable, R.attr.datePickerMode, R.attr.dayOfWeekBackground, R.attr.dayOfWeekTextAppearance, R.attr.endYear, R.attr.headerDayOfMonthTextAppearance, R.attr.headerMonthTextAppearance, R.attr.headerYearTextAppearance, R.attr.internalLayout, R.attr.maxDate, R.attr.minDate, R.attr.spinnerShown, R.attr.yearListItemTextAppearance, R.attr.yearListSelectorColor};
  public static final int[] COUILunarDatePicker = new int[] {R.attr.couiYearIgnorable};
  /**
   * Twenty-six entries; couiNOPickerPaddingLeft comes before couiNormalTextColor because a capital
   * O sorts before a lowercase o.
   */
  public static final int[] COUINumberPicker = new int[] {R.attr.clipLength, R.attr.couiFocusTextColor, R.attr.couiIsDrawBackground, R.attr.couiNOPickerPaddingLeft, R.attr.couiNOPickerPaddingRight, R.attr.couiNormalTextColor, R.attr.couiPickerAdaptiveVibrator, R.attr.couiPickerAlignPosition, R.attr.couiPickerBackgroundColor, R.attr.couiPickerDiffusion, R.attr.couiPickerRowNumber, R.attr.couiPickerTouchEffectInterval, R.attr.couiPickerVerticalFading, R.attr.couiPickerVisualWidth, R.attr.couiVibrateLevel, R.attr.endTextSize, R.attr.focusTextSize, R.attr.internalMaxHeight, R.attr.internalMaxWidth, R.attr.internalMinHeight, R.attr.internalMinWidth, R.attr.numberTextSize, R.attr.offsetHeight, R.attr.selectionDivider, R.attr.selectionDividerHeight, R.attr.startTextSize};
  public static final int[] COUIPickersCommonAttrs = new int[] {R.attr.couiPickersMaxWidth};
  public static final int[] NumberPicker = new int[] {R.attr.solidColor};
  public static final int[] TimePicker = new int[] {R.attr.couiTimePicker};
  private R$styleable() {}
}
