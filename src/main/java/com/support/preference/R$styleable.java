/*
 * Collects attribute identifiers into public static final int arrays, one per field, and an
 * entry's index is its position in its array. The R.attr entries in each array are sorted by name,
 * case-sensitively. COUIMenuPreference is the only array here that also holds literal integers, so
 * inserting or reordering entries in any array shifts the index of every later entry.
 */
package com.support.preference;

import com.heytap.usercenter.R;

public final class R$styleable {
  public static final int[] COUIBaseListItemView = new int[] {R.attr.assignInRightAsMainLayout, R.attr.assignment, R.attr.assignmentIcon, R.attr.icon, R.attr.iconMarginDependOnImageView, R.attr.itemEnabled, R.attr.summary, R.attr.title, R.attr.widgetLayout};
  public static final int[] COUIButtonPreference = new int[] {R.attr.btnDrawableColor, R.attr.btnText, R.attr.btnTextColor, R.attr.btnTextSize};
  public static final int[] COUICardListSelectedItemLayout = new int[] {R.attr.couiCardListHorizontalMargin, R.attr.couiCardRadius, R.attr.listIsTiny};
  public static final int[] COUICheckBoxPreference = new int[] {R.attr.couiCheckBoxAssignment};
  public static final int[] COUICheckBoxPreferenceCategory = new int[] {R.attr.default_checkbox_state};
  public static final int[] COUICustomLinearLayoutForPreference = new int[] {R.attr.couiAHavePriority, R.attr.couiBStickToC, R.attr.couiMarginEndOfA, R.attr.couiMessageLayoutMarginEnd};
  public static final int[] COUICustomListSelectedLinearLayout = new int[] {R.attr.couiPreferenceWithDividerItem};
  public static final int[] COUIHalfHeightHorizontalPaddingLinearLayout = new int[] {R.attr.fixPaddingEnd};
  public static final int[] COUIInputPreference = new int[] {R.attr.couiContent, R.attr.couiJustShowFocusLine};
  /**
   * Six entries: backgroundColor is index 0 and progressTextSize is index 5.
   */
  public static final int[] COUILoadInstallProgressPreference = new int[] {R.attr.backgroundColor, R.attr.installBackgroundColor, R.attr.installProgressTextColor, R.attr.progressText, R.attr.progressTextColor, R.attr.progressTextSize};
  public static final int[] COUILoadingPreferenceCategory = new int[] {R.attr.coui_loading_after_layout, R.attr.coui_loading_before_layout, R.attr.text_in_loading};
  public static final int[] COUIMarkPreference = new int[] {R.attr.couiMarkAssignment, R.attr.couiMarkStyle};
  /**
   * The three literal integers come first, in ascending value, so groupIds is index 3,
   * maxShowItemCount is 4 and popInputMethod is 5.
   */
  public static final int[] COUIMenuPreference = new int[] {16842788, 16842930, 16843256, R.attr.groupIds, R.attr.maxShowItemCount, R.attr.popInputMethod};
  public static final int[] COUIPagerFooterPreference = new int[] {R.attr.withExtraMarginBottom};
  /**
   * The largest array in this class, with 28 entries at indexes 0 to 27. coui_assign_icon follows
   * couiSummaryLineLimit because an underscore sorts after capital letters but before lowercase
   * ones.
   */
  public static final int[] COUIPreference = new int[] {R.attr.assignRedDotMode, R.attr.couiAssignment, R.attr.couiAssignmentColor, R.attr.couiBlurAnimLevel, R.attr.couiClickStyle, R.attr.couiDialogBlurBackground, R.attr.couiDividerDrawable, R.attr.couiEnalbeClickSpan, R.attr.couiIconStyle, R.attr.couiIfFollowHand, R.attr.couiIsCustomIcon, R.attr.couiNormalStyleBackground, R.attr.couiSetDefaultColor, R.attr.couiShowDivider, R.attr.couiSummaryColor, R.attr.couiSummaryLineLimit, R.attr.coui_assign_icon, R.attr.coui_jump_mark, R.attr.coui_jump_status1, R.attr.endRedDotMode, R.attr.endRedDotNum, R.attr.hasBorder, R.attr.iconRedDotMode, R.attr.isBackgroundAnimationEnabled, R.attr.isHeaderView, R.attr.isSupportCardUse, R.attr.preference_icon_radius, R.attr.titleTextColor};
  /**
   * Twelve entries: coui_jump_status is index 0 and top_margin_type is index 11.
   */
  public static final int[] COUIPreferenceCategory = new int[] {R.attr.coui_jump_status, R.attr.icon_in_right, R.attr.icon_in_right_content_description, R.attr.icon_with_title, R.attr.icon_with_title_content_description, R.attr.isFirstCategory, R.attr.isShowIcon, R.attr.text_in_reddot, R.attr.text_in_right, R.attr.title_margin_start_type, R.attr.title_type, R.attr.top_margin_type};
  public static final int[] COUIRecommendedPreference = new int[] {R.attr.recommendedCardBgColor, R.attr.recommendedCardBgRadius, R.attr.recommendedHeaderTitle};
  public static final int[] COUISlideSelectPreference = new int[] {R.attr.coui_select_mark, R.attr.coui_select_status1};
  /**
   * Four entries in name order: couiDefStep is 0, couiMaximum is 1, couiMinimum is 2 and couiUnit
   * is 3.
   */
  public static final int[] COUIStepperPreference = new int[] {R.attr.couiDefStep, R.attr.couiMaximum, R.attr.couiMinimum, R.attr.couiUnit};
  public static final int[] COUISwitchPreference = new int[] {R.attr.hasTitleRedDot};
  /**
   * The only field whose name starts with a lowercase letter; its single entry makes index 0 the
   * only valid position.
   */
  public static final int[] couiEditTextPreference = new int[] {R.attr.couiSupportEmptyInput};
  private R$styleable() {}
}
