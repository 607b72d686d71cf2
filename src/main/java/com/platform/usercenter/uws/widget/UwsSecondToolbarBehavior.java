/*
 * Links an app bar's look to the scroll position of the content below it in a CoordinatorLayout.
 * onStartNestedScroll records the bar's measured size and divider once, then hooks a scroll
 * listener onto the scrolling view. Each scroll event reads the screen Y of that view's first
 * visible child and turns it into 0 to 1 ratios. Without NearManager theme 2 the ratios drive the
 * divider's alpha and width; with theme 2 one ratio drives the bar's elevation. The behavior never
 * claims the nested scroll, so it does not move the bar.
 */
package com.platform.usercenter.uws.widget;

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
import com.platform.usercenter.bizuws.R;

/**
 * 二级页面 Behavior
 */
@Keep
public class UwsSecondToolbarBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    private View mScrollView;
    private NearAppBarLayout mAppBarLayout;
    private View mChild;
    /**
     * Reused on every scroll event so getLocationOnScreen does not allocate.
     */
    private int[] mLocation = new int[2];
    private int mLocationY;

    /**
     * Measured bar height, captured on the first accepted nested scroll; while it is 0 or less,
     * each start captures again.
     */
    private int mMaxHeight;
    private int mMinHeight;
    /**
     * Y at which the alpha and elevation ratio reaches 1: mMaxHeight minus half of
     * mStandardScroll.
     */
    private int mAlphaMinHeight;

    private int mNewOffset;
    private int mCurrentOffset;
    private int mStandardScroll;
    private int mMarginLeftRight;
    private int mMaxWidth;
    private View mDivider;
    private ViewGroup.LayoutParams mDividerParams;

    private Context mContext;
    public UwsSecondToolbarBehavior() {
        super();
    }

    public UwsSecondToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the XML constructor runs this, so the default constructor leaves mStandardScroll and
     * the margin at 0.
     */
    private void init(Context context) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.uc_100_dp);
        mMinHeight = 0;
    }

    private void onListScroll() {
        mChild = null;
        // Uses the first visible child so the measured Y follows the content and not the scroll
        // container; with no children, the container itself is measured.
        if (mScrollView instanceof ViewGroup && ((ViewGroup) mScrollView).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) mScrollView).getChildCount(); i++) {
                if (((ViewGroup) mScrollView).getChildAt(i).getVisibility() == View.VISIBLE) {
                    mChild = (((ViewGroup) mScrollView).getChildAt(i));
                    break;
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
        //缩小比例
        if (mDivider != null && !NearManager.isTheme2()) {
            // Alpha ratio example with mStandardScroll 300 and mMaxHeight 200 (mAlphaMinHeight
            // 50): Y 125 gives offset 75 and ratio 75/150 = 0.5; Y below 50 clamps to 1 and Y
            // above 200 to 0.
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float ratio = ((float) (Math.abs(mCurrentOffset))) / (mStandardScroll / 2);
            mDivider.setAlpha(ratio);
        }
        if (mDivider != null && !NearManager.isTheme2()) {
            // Width ratio with the same numbers: Y 20 gives min(200 - 150 - 20, 150) = 30, ratio
            // 0.2. The width is then mMaxWidth minus 2 × margin × 0.8, so ratio 0 insets the
            // divider by one margin per side and ratio 1 gives full width.
            if (mLocationY < mMinHeight) {
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                mNewOffset = 0;
            } else {
                mNewOffset = Math.min(mMaxHeight - mStandardScroll / 2 - mLocationY, mStandardScroll - mStandardScroll / 2);
            }
            mCurrentOffset = mNewOffset;
            float ratio = ((float) (Math.abs(mCurrentOffset))) / (mStandardScroll - mStandardScroll / 2);
            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight * 2 * (1 - ratio));
            mDivider.setLayoutParams(mDividerParams);
        }
        onListScrollShadow();
    }

    private void onListScrollShadow() {
        // Same clamp as the alpha ratio, scaled to an elevation from 0 to 8.
        if (NearManager.isTheme2()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float ratio = ((float) (Math.abs(mCurrentOffset))) / (mStandardScroll / 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAppBarLayout.setElevation(8f * ratio);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Path for AbsListView targets below Android 6.0, where setOnScrollChangeListener is not
        // used.
        onListScroll();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull NearAppBarLayout child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,
                                       int type) {
        // Accepts only vertical scrolls where the scrolling child plus the bar fill the
        // coordinator, that is, the free height is no more than the bar's height.
        boolean started = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        if (started) {
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                this.mScrollView = target;
                this.mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                this.mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Each start installs the listener again, replacing any earlier scroll-change
                // listener on the target.
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else {
                if (target instanceof AbsListView) {
                    ((AbsListView) target).setOnScrollListener(this);
                }
            }
        }
        // Returning false keeps CoordinatorLayout from sending nested pre-scroll or scroll calls
        // here; all updates come from the listeners set above.
        return false;
    }
}
