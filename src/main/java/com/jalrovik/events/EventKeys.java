package com.jalrovik.events;

/**
 * LiveEventBus channel names of the member centre. A sender and its listeners must use the same
 * constant.
 */
public final class EventKeys {

    /** A dynamic list finished inflating its item; the value is the item position. */
    public static final String KEY_AFTER_INFLATE = "eventAfterInflate";

    /** A link (LinkInfo) to be opened by the main page. */
    public static final String LINK_INFO = "eventLinkInfo";

    public static final String KEY_LINK_INFO = LINK_INFO;

    /** The home page data should be reloaded; the value is the tab index, -1 for all. */
    public static final String EVENT_REFRESH = "eventRefresh";

    /** A call from a page script to the home page. */
    public static final String EVENT_JS = "eventJs";

    /** The bottom tab bar should be updated. */
    public static final String UPDATE_BOTTOM_TAB = "eventUpdateBottomTab";

    private EventKeys() {
    }
}
