package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told after each scroll step of the list.
 */
public interface IScrolledListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
