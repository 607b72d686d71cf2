package com.heytap.nearx.dynamicui.uikit.view.recycleview;

/**
 * Told when the list has come to rest at its start.
 */
public interface IScrollTopListener {
    void onScrollToTop();
}
