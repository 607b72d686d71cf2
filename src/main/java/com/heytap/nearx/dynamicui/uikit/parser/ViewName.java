/*
 * Defines lowercase string keys for the widget types the parser package knows about, one constant
 * per widget. Each value is the widget's class name in lower case with no separators. For example,
 * NEAR_SPINNER_DROPDOWN holds nearspinnerdropdown, which matches the NearSpinnerDropdown class.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

/**
 * The interface is package-private, so only code in the parser package can read these keys.
 * Interface fields are implicitly public static final, so each key is a compile-time constant that
 * can be used as a switch case label.
 */
interface ViewName {
    /**
     * Comparison against these keys is by exact string, so a name must already be lowercased and
     * have no separators to match. This is the only key without the near prefix.
     */
    String COORDINATOR_LAYOUT = "coordinatorlayout";
    String NEAR_APPCOMPAT_SEEKBAR = "nearappcompatseekbar";
    String NEAR_SUPPORT_MENU_VIEW = "nearsupportmenuview";
    String NEAR_MAX_HEIGHT_SCROLLVIEW = "nearmaxheightscrollview";
    String NEAR_APPBAR_LAYOUT = "nearappbarlayout";
    String NEAR_TAB_LAYOUT = "neartablayout";
    String NEAR_BOTTOM_NAVIGATION_VIEW = "nearbottomnavigationview";
    String NEAR_TOOL_BAR = "neartoolbar";
    String NEAR_TIP_VIEW = "neartipview";
    String NEAR_PAGE_INDICATOR = "nearpageindicator";
    String NEAR_HINT_RED_DOT = "nearhintreddot";
    String NEAR_SEEK_BAR = "nearseekbar";
    String NEAR_DISCRETE_SEEK_BAR = "neardiscreteseekbar";
    String NEAR_ABSORB_SEEK_BAR = "nearabsorbseekbar";
    String NEAR_SWITCH = "nearswitch";
    String NEAR_LOADING_SWITCH = "nearloadingswitch";
    String NEAR_CHECKBOX = "nearcheckbox";
    String NEAR_FULL_PAGE_STATEMENT = "nearfullpagestatement";
    String NEAR_SEARCH_VIEW = "nearsearchview";
    String NEAR_TOUCH_SEARCH_VIEW = "neartouchsearchview";
    String NEAR_LIST_VIEW = "nearlistview";
    String NEAR_EXPANDABLE_LIST_VIEW = "nearexpandablelistview";
    String NEAR_INSTALL_LOAD_PROGRESS = "nearinstallloadprogress";
    String NEAR_TRANSFER_PROGRESS = "neartransferprogress";
    String NEAR_HORIZONTAL_PROGRESS_BAR = "nearhorizontalprogressbar";
    String NEAR_CIRCLE_PROGRESS_BAR = "nearcircleprogressbar";
    String NEAR_LOAD_PROGRESS = "nearloadprogress";
    String NEAR_SCALE_PROGRESS_BAR = "nearscaleprogressbar";
    String NEAR_ROUND_IMAGE_VIEW = "nearroundimageview";
    String NEAR_BUTTON = "nearbutton";
    String NEAR_OUTLINE_BUTTON = "nearoutlinebutton";
    String NEAR_LIKE_BUTTON = "nearlikebutton";
    String NEAR_ROTATE_VIEW = "nearrotateview";
    String NEAR_SPINNER = "nearspinner";
    String NEAR_SPINNER_DROPDOWN = "nearspinnerdropdown";
    String NEAR_RECYCLE_VIEW = "nearrecycleview";
    String NEAR_EDIT_TEXT = "nearedittext";
    String NEAR_FLOATING_BUTTON = "nearfloatingbutton";
    String NEAR_SLIDE_VIEW = "nearslideview";
    String NEAR_NUMBER_PICKER = "nearnumberpicker";
    String NEAR_TIME_PICKER = "neartimepicker";
    String NEAR_DATE_PICKER = "neardatepicker";
    String NEAR_DATETIME_PICKER = "neardatetimepicker";
    String NEAR_LUNAR_DATE_PICKER = "nearlunardatepicker";
    String NEAR_SLIDE_SELECT_VIEW = "nearslideselectview";
    String NEAR_CHECKED_LINEARLAYOUT = "nearcheckedlinearlayout";
    String NEAR_AUTO_COMPLETE_TEXT_VIEW = "nearautocompletetextview";
    String NEAR_DRAGGABLE_VERTICAL_LINEAR_LAYOUT = "neardraggableverticallinearlayout";
}
