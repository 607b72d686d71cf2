package com.heytap.nearx.dynamicui.uikit.view.recycleview;

/**
 * Told while scrolling when the end of the list is within the configured distance.
 */
public interface IScrollNearBottomListener {
    void onScrollNearBottom();
}
