/*
 * Computes where a RecyclerView row's divider starts and ends, measured from the row's edges, so
 * it can line up with a view inside the row. Both insets come from window coordinates and respect
 * RTL. Rows that are not COUIRecyclerView.c get zero insets and no divider.
 */
package com.jalrovik.ui.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerAlignDecoration extends COUIRecyclerView.a_2 {
    /** 缓存以减少分配。 */
    public final int[] childLocation = new int[2];
    /** 缓存以减少分配。 */
    public final int[] alignViewLocation = new int[2];

    public DividerAlignDecoration(Context context) {
        super(context);
    }

    /**
     * Worked LTR example: the child is at x=0 with width 1000, and the align view is at x=800 with
     * width 150 and end padding 10. That gives 1000-(800+150-10)=60, so the divider stops 60px
     * short of the row's right edge.
     */
    @Override
    public final int f(RecyclerView recyclerView, int position) {
        int offset;

        final View child = recyclerView.getChildAt(position);
        if (!(child instanceof COUIRecyclerView.c)) {
            return 0;
        }

        final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        final COUIRecyclerView.c itemView = (COUIRecyclerView.c) child;
        final View endAlignView = itemView.getDividerEndAlignView();
        if (endAlignView != null) {
            // 绘制到终点对齐视图的开头。
            final int[] childLoc = childLocation;
            // Both views are measured in window coordinates, so the difference does not depend on
            // scrolling or nesting. The shared arrays are overwritten by every f and g call.
            child.getLocationInWindow(childLoc);

            final int[] viewLoc = alignViewLocation;
            endAlignView.getLocationInWindow(viewLoc);

            if (isRtl) {
                // viewLoc 是终点对齐视图的
                // 最左边。
                offset = (viewLoc[0] + endAlignView.getPaddingEnd()) - childLoc[0];
            } else {
                // 减去终点对齐视图开头的偏移量，
                // 加上终点对齐视图的填充。
                offset = (childLoc[0] + child.getWidth()) -
                        (viewLoc[0] + endAlignView.getWidth() - endAlignView.getPaddingEnd());
            }

            return offset;
        }
        // Without an align view, the row's own end inset is used.
        return itemView.getDividerEndInset();
    }

    /**
     * Mirrors f for the start side. In LTR, a start view at x=20 with start padding 8 in a child
     * at x=0 gives 28. In RTL, the offset is measured from the child's right edge instead.
     */
    @Override
    public final int g(
            RecyclerView recyclerView, int position) {
        int offset;

        final View child = recyclerView.getChildAt(position);
        if (!(child instanceof COUIRecyclerView.c)) {
            return 0;
        }

        final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        final COUIRecyclerView.c itemView = (COUIRecyclerView.c) child;
        final View startAlignView = itemView.getDividerStartAlignView();

        if (startAlignView != null) {
            // 绘制到起点对齐视图的结尾。
            final int[] childLoc = childLocation;
            child.getLocationInWindow(childLoc);

            final int[] viewLoc = alignViewLocation;
            startAlignView.getLocationInWindow(viewLoc);

            if (isRtl) {
                // 减去起点对齐视图结尾的偏移量，
                // 加上起点对齐视图的填充。
                offset = (childLoc[0] + child.getWidth()) -
                        (viewLoc[0] + startAlignView.getWidth() - startAlignView.getPaddingStart());
            } else {
                // viewLoc 是起点对齐视图的
                // 最左边。
                offset = (viewLoc[0] + startAlignView.getPaddingStart()) - childLoc[0];
            }

            return offset;
        }
        return itemView.getDividerStartInset();
    }

    /**
     * Positions refer to attached children, not adapter positions. Rows of other types never get a
     * divider.
     */
    @Override
    public final boolean h(RecyclerView recyclerView, int viewPosition) {
        boolean hasDivider;

        View child = recyclerView.getChildAt(viewPosition);
        if (child instanceof COUIRecyclerView.c) {
            hasDivider = ((COUIRecyclerView.c) child).a();
        } else {
            hasDivider = false;
        }

        return hasDivider;
    }
}
