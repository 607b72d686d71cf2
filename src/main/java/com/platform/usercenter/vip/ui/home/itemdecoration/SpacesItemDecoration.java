package com.platform.usercenter.vip.ui.home.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list: {@code leftRight} px between neighbours across, and
 * {@code topBottom} px between rows. {@code isRow} marks a list laid out in one row (horizontal);
 * otherwise items follow each other downwards, or fill the columns of a grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;
    private final boolean isRow;

    public SpacesItemDecoration(int leftRight, int topBottom, boolean isRow) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.isRow = isRow;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Each column gives up the same total width, so all items keep the same size.
            outRect.left = column * leftRight / spanCount;
            outRect.right = leftRight - (column + 1) * leftRight / spanCount;
            if (position >= spanCount) {
                outRect.top = topBottom;
            }
        } else if (isRow) {
            if (position > 0) {
                outRect.left = leftRight;
            }
            outRect.top = topBottom;
            outRect.bottom = topBottom;
        } else {
            if (position > 0) {
                outRect.top = topBottom;
            }
            outRect.left = leftRight;
            outRect.right = leftRight;
        }
    }
}
