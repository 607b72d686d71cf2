/*
 * Places list dividers for preference rows so they line up with views inside each row. Rows that
 * implement ICOUIDividerDecorationInterface decide whether a divider is drawn, and give either an
 * align view or a fixed inset. Any other row gets the base insets and no divider. Insets from an
 * align view are measured from window positions and flip for right-to-left layouts.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public class AcPreferenceDividerItemDecoration extends COUIRecyclerView.COUIDividerItemDecoration {

    /**
     * Scratch buffers for getLocationInWindow that each inset calculation overwrites.
     */
    private final int[] mItemLocation = new int[2];
    private final int[] mChildLocation = new int[2];

    public AcPreferenceDividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public int getDividerInsetEnd(RecyclerView parent, int index) {
        View view = parent.getChildAt(index);
        if (!(view instanceof COUIRecyclerView.ICOUIDividerDecorationInterface)) {
            return super.getDividerInsetEnd(parent, index);
        }
        boolean isLayoutRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        COUIRecyclerView.ICOUIDividerDecorationInterface decoration = (COUIRecyclerView.ICOUIDividerDecorationInterface) view;
        View childView = decoration.getDividerEndAlignView();
        if (childView != null) {
            view.getLocationInWindow(mItemLocation);
            childView.getLocationInWindow(mChildLocation);
            // The end inset is the gap from the align view's padded end edge to the row's end
            // edge. Left-to-right example: a row at x=0 with width 1080 and a child at x=48 with
            // width 900 and paddingEnd 16 give 1080 - (48 + 900 - 16) = 148. In right-to-left the
            // end lies on the left, so the same child gives (48 + 16) - 0 = 64.
            return isLayoutRtl ? (mChildLocation[0] + childView.getPaddingEnd()) - mItemLocation[0] : (mItemLocation[0] + view.getWidth()) - (mChildLocation[0] + childView.getWidth() - childView.getPaddingEnd());
        } else {
            return decoration.getDividerEndInset();
        }
    }

    @Override
    public int getDividerInsetStart(RecyclerView parent, int index) {
        View view = parent.getChildAt(index);
        if (!(view instanceof COUIRecyclerView.ICOUIDividerDecorationInterface)) {
            return super.getDividerInsetStart(parent, index);
        }
        boolean isLayoutRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        COUIRecyclerView.ICOUIDividerDecorationInterface decoration = (COUIRecyclerView.ICOUIDividerDecorationInterface) view;
        View childView = decoration.getDividerStartAlignView();
        if (childView != null) {
            view.getLocationInWindow(mItemLocation);
            childView.getLocationInWindow(mChildLocation);
            // This mirrors the end case. With the child above and paddingStart 16, left-to-right
            // gives 48 + 16 - 0 = 64, and right-to-left measures from the row's right edge to give
            // 148.
            return isLayoutRtl ? (mItemLocation[0] + view.getWidth()) -
                    (mChildLocation[0] + childView.getWidth() - childView.getPaddingStart()) :
                    (mChildLocation[0] + childView.getPaddingStart() - mItemLocation[0]);
        } else {
            return decoration.getDividerStartInset();
        }
    }

    @Override
    public boolean shouldDrawDivider(RecyclerView parent, int index) {
        View view = parent.getChildAt(index);
        if (view instanceof COUIRecyclerView.ICOUIDividerDecorationInterface) {
            COUIRecyclerView.ICOUIDividerDecorationInterface decoration = (COUIRecyclerView.ICOUIDividerDecorationInterface) view;
            return decoration.drawDivider();
        }
        return false;
    }
}
