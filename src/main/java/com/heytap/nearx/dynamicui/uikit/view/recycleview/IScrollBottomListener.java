package com.heytap.nearx.dynamicui.uikit.view.recycleview;

/**
 * Told when the list has come to rest at its end.
 */
public interface IScrollBottomListener {
    void onScrollToBottom();
}
