/*
 * Fades and widens the app bar's divider line as the content under a NearAppBarLayout scrolls, or
 * raises the bar's elevation under theme 2. onStartNestedScroll uses the nested-scroll hook only
 * to measure the bar once and attach a scroll listener to the scrolling view. Each scroll event
 * reads the screen Y of the first visible child, and the two mapping methods turn that Y into an
 * offset kept in the shared mNewOffset and mCurrentOffset fields. Which effect runs depends on
 * NearManager.isTheme2() and on whether a divider was found.
 */
package com.platform.usercenter.account.uws.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.account.base.R;

/**
 * Kept by shrinkers because CoordinatorLayout creates behaviors declared in layout XML by class
 * name, through the Context and AttributeSet constructor.
 */
@Keep
public class UwsSecondToolbarBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    private int mMarginLeftRight;
    private int mStandardScroll;
    private int mCurrentOffset;
    private int mNewOffset;
    private NearAppBarLayout mAppBarLayout;
    // appBar 默认高度 的值
    private int mMaxHeight;
    private int mMaxWidth;
    private int mAlphaMinHeight;
    private int mMinHeight;
    private int[] mLocation = new int[2];
    private int mLocationY;
    private View mScrollView, mDivider, mChild;
    private ViewGroup.LayoutParams mDividerParams;
    private Context mContext;

    public UwsSecondToolbarBehavior() {

    }

    public UwsSecondToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs only from the two-argument constructor, so a behavior built with the no-argument one
     * keeps a zero margin and a zero standard scroll.
     */
    private void init(Context context) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.uc_100_dp);
        mMinHeight = 0;
    }

    /**
     * Prefers the first visible child of a ViewGroup target because a list's own screen position
     * stays put while its rows move; a non-group or empty target falls back to itself.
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
        mChild.getLocationOnScreen(mLocation);
        mLocationY = mLocation[1];
        mNewOffset = 0;
        onListScrollInner();
    }

    private void onListScrollInner() {
        // The offset grows from 0 as Y rises past mMaxHeight, up to half the standard scroll at
        // mAlphaMinHeight, so alpha runs from 0 to 1; with max height 300 and standard scroll 200,
        // Y 250 gives offset 50 and alpha 0.5.
        if (mDivider != null && !NearManager.isTheme2()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
            mDivider.setAlpha(alpha);
        }

        // Works over the band from mMaxHeight minus half the standard scroll down to mMinHeight,
        // with the ratio capped at 1.
        // The subtraction form keeps the odd pixel when the standard scroll is odd. With 300 and
        // 200, Y 150 gives 0.5. Width runs from mMaxWidth minus both margins at 0 to the full
        // width at 1.
        if (mDivider != null && !NearManager.isTheme2()) {
            if (mLocationY < mMinHeight) {
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                mNewOffset = 0;
            } else {
                mNewOffset = Math.min(mMaxHeight - mStandardScroll / 2 - mLocationY, mStandardScroll - mStandardScroll / 2);
            }
            mCurrentOffset = mNewOffset;
            float alphaDivider = Math.abs(mCurrentOffset) / (float) (mStandardScroll - mStandardScroll / 2);
            // 根据滚动距离调整分割线的宽度
            mDividerParams.width = (int) (mMaxWidth - (2 * mMarginLeftRight) * (1.0f - alphaDivider));
            // Handing back the same params object is what makes the divider lay out again at the
            // new width.
            mDivider.setLayoutParams(mDividerParams);
        }

        // Called every time; under theme 2 both divider blocks above are skipped, so this is the
        // only effect that runs.
        onListScrollShadow();
    }

    private void onListScrollShadow() {
        // Uses the same offset mapping as the divider alpha; elevation reaches 8 pixels at alpha
        // 1, and the version check is there because setElevation exists only from Lollipop on.
        if (NearManager.isTheme2()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAppBarLayout.setElevation(8 * alpha);
            }
        }

    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Tracks the bar only for vertical scrolls where the space the scrolling child leaves in
        // the coordinator is no larger than the bar; a 2000 px coordinator with an 1800 px child
        // and a 250 px bar passes, since 200 is at most 250.
        boolean layout = ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) && ((coordinatorLayout.getHeight() - directTargetChild.getHeight()) <= child.getHeight());
        if (layout) {
            // Measurements and view lookups happen only while mMaxHeight is still unset, so later
            // starts reuse the first bar size, target and divider.
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                mScrollView = target;
                mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }
            // OnScrollChangeListener needs API 23; older devices can be hooked only when the
            // target is an AbsListView, which then reports to this behavior's onScroll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else if (target instanceof AbsListView) {
                ((AbsListView) target).setOnScrollListener(this);

            }
        }
        // Declining the nested scroll means CoordinatorLayout never moves the bar; every effect
        // comes from the listeners attached above.
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
