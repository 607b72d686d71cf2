/*
 * Splits a horizontal spacing between the items of a six-column grid. Column c gets left
 * spacing*c/6 and right spacing*(5-c)/6, so neighbouring items add up to one full spacing. With
 * spacing 60, column 0 gets right 50 and column 1 gets left 10.
 */
package com.platform.usercenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可视化选择子项装饰类
 */
public class AppIconDecorationGridNum6 extends RecyclerView.ItemDecoration {
    int spacing;
    /**
     * Six columns; the branches below cover remainders 0 to 5.
     */
    int gridNum;

    public AppIconDecorationGridNum6(int spacing) {
        this.spacing = spacing;
        gridNum = 6;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without an adapter position gives -1, whose remainder matches no branch, so its
        // offsets stay at zero as RecyclerView passes a cleared rect.
        int pos = parent.getChildAdapterPosition(view);
        if (pos % gridNum == 0) { // same with the first item
            // Integer division truncates, so with spacing 10 the gap between columns 0 and 1 is 8
            // + 1 = 9.
            outRect.right = spacing * (gridNum - 1) / gridNum;
        } else if (pos % gridNum == 1) { // same with the second item
            outRect.left = spacing / gridNum;
            outRect.right = spacing * (gridNum - 2) / gridNum;
        } else if (pos % gridNum == 2) { // same with the third item
            outRect.left = spacing * 2 / gridNum;
            outRect.right = spacing * (gridNum - 3) / gridNum;
        } else if (pos % gridNum == 3) { // same with the fourth item
            outRect.left = spacing * 3 / gridNum;
            outRect.right = spacing * (gridNum - 4) / gridNum;
        } else if (pos % gridNum == 4) {
            outRect.left = spacing * 4 / gridNum;
            outRect.right = spacing * (gridNum - 5) / gridNum;
        } else if (pos % gridNum == 5) {
            outRect.left = spacing * (gridNum - 1) / gridNum;
        }
    }
}
