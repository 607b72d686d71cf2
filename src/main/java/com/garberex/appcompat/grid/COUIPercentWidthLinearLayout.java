package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps its content to a share of the window width on wider screens: all of
 * it on small screens, three quarters on medium ones and half on large ones, centred. Normally the
 * layout itself is narrowed; in parent-child mode it keeps its full width and pads its children
 * into the centred band instead.
 */
public class COUIPercentWidthLinearLayout extends LinearLayout {
    private static final float MEDIUM_SCREEN_PERCENT = 0.75f;
    private static final float LARGE_SCREEN_PERCENT = 0.5f;

    private boolean isParentChildHierarchy;
    private int basePaddingLeft;
    private int basePaddingRight;

    public COUIPercentWidthLinearLayout(Context context) {
        this(context, null);
    }

    public COUIPercentWidthLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPercentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
    }

    public void setIsParentChildHierarchy(boolean isParentChildHierarchy) {
        if (this.isParentChildHierarchy != isParentChildHierarchy) {
            this.isParentChildHierarchy = isParentChildHierarchy;
            if (!isParentChildHierarchy) {
                super.setPadding(basePaddingLeft, getPaddingTop(), basePaddingRight, getPaddingBottom());
            }
            requestLayout();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        basePaddingLeft = left;
        basePaddingRight = right;
        super.setPadding(left, top, right, bottom);
    }

    /** The width the content may take out of {@code available} pixels. */
    private int percentWidth(int available) {
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        if (COUIResponsiveUtils.isSmallScreen(getContext(), windowWidth)) {
            return available;
        }
        float percent = COUIResponsiveUtils.isMediumScreen(getContext(), windowWidth)
                ? MEDIUM_SCREEN_PERCENT : LARGE_SCREEN_PERCENT;
        return Math.min(available, (int) (windowWidth * percent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || available == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int target = percentWidth(available);
        if (isParentChildHierarchy) {
            int inset = Math.max(0, (available - target) / 2);
            super.setPadding(basePaddingLeft + inset, getPaddingTop(), basePaddingRight + inset, getPaddingBottom());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(target, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }
}
