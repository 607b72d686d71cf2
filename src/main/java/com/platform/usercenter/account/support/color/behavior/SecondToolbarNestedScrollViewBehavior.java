/*
 * Changes the divider under a second toolbar, and the app bar's shadow, according to how far the
 * scrolled content has moved up the screen. onDependentViewChanged places each sibling below the
 * app bar. On the first qualifying nested scroll, the app bar's measured height becomes the
 * reference Y, and a listener on the target calls onListScroll whenever it moves. onListScroll
 * samples the screen Y of the first visible child. The inner methods map that Y to divider alpha
 * and width, or to app bar elevation under theme 2.
 */
package com.platform.usercenter.account.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.account.base.R;

/**
 * 滑动同时改变divider样式 second toolbar 情况
 */
public class SecondToolbarNestedScrollViewBehavior extends
        CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    private Context mContext;
    private int[] mLocation = new int[2];
    private View mChild;

    /**
     * mCurrentOffset and mNewOffset are scratch values that each inner pass overwrites.
     */
    private int mCurrentOffset;
    private int mMaxHeight;
    private int mMinHeight;
    private View mDivider;
    private ViewGroup.LayoutParams mDividerParams;
    private int mMarginLeftRight;
    private int mMaxWidth;
    private int mNewOffset;
    private View mScrollView;
    private int mStandardScroll;
    private NearAppBarLayout mAppBarLayout;
    private int mLocationY;
    /**
     * The Y below which the alpha and elevation offsets stop growing, half a standard scroll above
     * mMaxHeight.
     */
    private int mAlphaMinHeight;

    private void init(Context context) {
        mMarginLeftRight = context.getResources()
                .getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        mStandardScroll = (int) context.getResources()
                .getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        // The real minimum is set in onStartNestedScroll from the app bar height.
        mMinHeight = 0;

    }

    /**
     * Tracks the first VISIBLE child in index order, falling back to the scroll view itself when
     * there is none or it is not a ViewGroup.
     */
    private void onListScroll() {
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mScrollView;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }
        // Fills the shared mLocation array that onListScrollInner1 reads.
        mChild.getLocationOnScreen(mLocation);
        onListScrollInner1();
    }

    /**
     * header下的divider根据滑动的距离改变状态。
     */
    private void onListScrollInner1() {
        mLocationY = mLocation[1];

        mNewOffset = 0;
        // Maps Y to an offset clamped between 0 and half a standard scroll. For example, with max
        // 300 and standard 200, Y 250 gives offset 50 and alpha 0.5, and Y 150 gives offset 100
        // and alpha 1.
        if (mDivider != null && !NearManager.isTheme2()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else {
                if (mLocationY > mMaxHeight) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = (mMaxHeight - mLocationY);
                }
            }
            mCurrentOffset = mNewOffset;
            // divider透明度随滑动变化
            float alpha = (float) Math.abs(mCurrentOffset) / (mStandardScroll / 2);
            mDivider.setAlpha(alpha);
        }
        // Width uses the next half of the range, from mMaxHeight minus half a standard scroll down
        // to mMinHeight. With max 300 and standard 200, Y 150 gives offset 50 and ratio 0.5, so
        // the width is mMaxWidth minus one margin. At Y 200 or above the width is mMaxWidth minus
        // two margins, and below 100 it is the full width.
        if (mDivider != null && !NearManager.isTheme2()) {
            if (mLocationY < mMinHeight) {
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else {
                if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = (mMaxHeight - mStandardScroll / 2) - mLocationY;
                }
            }
            mCurrentOffset = mNewOffset;

            // divider宽度随滑动变化
            float alpha = (float) Math.abs(mCurrentOffset)
                    / (mStandardScroll - mStandardScroll / 2);
            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight * 2 * (1 - alpha));
            mDivider.setLayoutParams(mDividerParams);
        }
        onListScrollInner2();
    }

    private void onListScrollInner2() {

        // Under theme 2, the same offset as the divider alpha scales elevation from 0 to 8 px,
        // applied only from API 21.
        if (NearManager.isTheme2()) {
            // appbarlayout阴影随滑动变化
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else {
                if (mLocationY > mMaxHeight) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = (mMaxHeight - mLocationY);
                }
            }
            mCurrentOffset = mNewOffset;
            float alpha = (float) Math.abs(mCurrentOffset) / (mStandardScroll / 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAppBarLayout.setElevation(8 * alpha);
            }
        }
    }

    /**
     * Scroll callback for AbsListView targets below API 23, where onStartNestedScroll registers
     * this object as the list's listener.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public SecondToolbarNestedScrollViewBehavior() {
    }

    public SecondToolbarNestedScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returning true makes every sibling a dependency, so each one is repositioned by
     * onDependentViewChanged.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull NearAppBarLayout child,
                                   @NonNull View dependency) {
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull NearAppBarLayout child,
                                          @NonNull View dependency) {
        // Replaces the dependency's params with match_parent in both directions, pushed down by
        // the app bar's measured height plus the dependency's own top padding.
        ViewGroup.MarginLayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1,
                -1);
        layoutParams.topMargin = child.getMeasuredHeight() + dependency
                .getPaddingTop();
        dependency.setLayoutParams(layoutParams);
        // False tells the coordinator that the app bar itself was not changed.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target,
                                       int nestedScrollAxes, int type) {
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (
                coordinatorLayout
                        .getHeight() - directTargetChild.getHeight() <= child.getHeight())) {
            // Setup runs only while mMaxHeight is not positive, so a bar measured as 0 gets set up
            // again on the next scroll.
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                mMinHeight = mMaxHeight - mStandardScroll;
                mScrollView = target;
                mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }
            // Sets the listener again on each accepted scroll, replacing the single View
            // scroll-change listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target
                        .setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY,
                                                       int oldScrollX, int oldScrollY) {
                                onListScroll();
                            }
                        });
            } else {
                if (target instanceof AbsListView) {
                    ((AbsListView) target).setOnScrollListener(this);
                }
            }
        }
        // Always declines the nested scroll, so this behavior gets no further nested-scroll
        // callbacks and relies on the scroll listeners alone.
        return false;
    }
}
