/*
 * Nested scroll view that exposes its vertical scroll range publicly. The range comes from the
 * first child's bottom plus its bottom margin, stretched by any current over-scroll.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class AccountNestedScrollView extends NestedScrollView {

    public AccountNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public AccountNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With no child, returns the inner height between the paddings. The first child's layout
     * params must be FrameLayout.LayoutParams. Example: inner height 1000, child bottom 1500,
     * margin 0 gives overscrollBottom 500. Then scrollY 600 adds 100 for 1600, scrollY -50 gives
     * 1550, and scrollY 300 leaves 1500.
     */
    public int getVerticalScrollRange() {
        int count = getChildCount();
        final int parentSpace = getHeight() - getPaddingBottom() - getPaddingTop();
        if (count == 0) {
            return parentSpace;
        }
        View child = getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        int scrollRange = child.getBottom() + lp.bottomMargin;
        final int scrollY = getScrollY();
        int overscrollBottom = Math.max(0, scrollRange - parentSpace);
        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY > overscrollBottom) {
            scrollRange += scrollY - overscrollBottom;
        }
        return scrollRange;
    }
}
