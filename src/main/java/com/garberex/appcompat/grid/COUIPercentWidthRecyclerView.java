package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps its content to a share of the window width on wider screens: all of
 * it on small screens, three quarters on medium ones and half on large ones, centred. Normally the
 * list itself is narrowed; in parent-child mode it keeps its full width (so it still scrolls from
 * the edges) and pads its items into the centred band instead. Extra fingers can be ignored with
 * {@link #setEnablePointerDownAction(boolean)}.
 */
public class COUIPercentWidthRecyclerView extends RecyclerView {
    private static final float MEDIUM_SCREEN_PERCENT = 0.75f;
    private static final float LARGE_SCREEN_PERCENT = 0.5f;

    private boolean isParentChildHierarchy;
    private boolean enablePointerDownAction = true;
    private int basePaddingLeft;
    private int basePaddingRight;

    public COUIPercentWidthRecyclerView(Context context) {
        this(context, null);
    }

    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public boolean isParentChildHierarchy() {
        return isParentChildHierarchy;
    }

    /**
     * When false, second and further fingers (pointer down / up) are not handed to the list, so
     * only the first finger scrolls and clicks.
     */
    public void setEnablePointerDownAction(boolean enable) {
        this.enablePointerDownAction = enable;
    }

    public boolean isEnablePointerDownAction() {
        return enablePointerDownAction;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enablePointerDownAction) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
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
    protected void onMeasure(int widthSpec, int heightSpec) {
        int available = MeasureSpec.getSize(widthSpec);
        if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED || available == 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int target = percentWidth(available);
        if (isParentChildHierarchy) {
            int inset = Math.max(0, (available - target) / 2);
            super.setPadding(basePaddingLeft + inset, getPaddingTop(), basePaddingRight + inset, getPaddingBottom());
            setClipToPadding(false);
            super.onMeasure(widthSpec, heightSpec);
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(target, MeasureSpec.getMode(widthSpec)), heightSpec);
        }
    }
}
