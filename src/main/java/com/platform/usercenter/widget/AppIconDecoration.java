package com.platform.usercenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可视化选择子项装饰类
 */
public class AppIconDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public AppIconDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Splits spacing across 4 columns so every item loses the same 3/4 of it; e.g. spacing 40
     * gives right 30 / left 10, right 20 / left 20, right 10 / left 30, and the position is taken
     * modulo 4.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // An item not bound to the adapter gives position -1, so pos is -1 and no offset is set.
        int pos = parent.getChildAdapterPosition(view) % 4;
        if (pos == 0) { // same with the first item
            outRect.right = spacing * 3 / 4;
        } else if (pos == 1) { // same with the second item
            outRect.left = spacing / 4;
            outRect.right = spacing / 2;
        } else if (pos == 2) { // same with the third item
            outRect.left = spacing / 2;
            outRect.right = spacing / 4;
        } else if (pos == 3) { // same with the fourth item
            outRect.left = spacing * 3 / 4;
        }
    }
}
