package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the scroll state of the list changes (idle, dragging, settling).
 */
public interface IScrollStateChangedListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
