/*
 * Is a variant for NearRecyclerView lists. The first qualifying nested scroll derives the list's
 * initial first-child Y from the measured app bar height, the title's state and a padding. From
 * that Y it sets the thresholds the inherited onListScroll uses. A RecyclerView listener forwards
 * every scroll to onListScroll. When the list goes idle, the listener reads the divider's and the
 * second list child's screen positions. It may then start the spring so the list snaps to its
 * origin or to its end position, and ReboundListener turns spring progress into scrollBy calls.
 */
package com.platform.usercenter.account.support.color.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.base.R;

/**
 * 有标题时 仅用来适配 NearRecyclerView
 */
public class HeadScaleRecylerViewBhv2 extends HeadBaseScroll2 {

    private static final String TAG = "HeadScaleRecyclerView";

    public HeadScaleRecylerViewBhv2() {
    }

    public HeadScaleRecylerViewBhv2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);
    }

    private ReboundListener mReboundListener;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        // Skips setup but returns true when the scroll is not vertical, no child is scalable, or
        // the target does not fill the space below the bar.
        if (!((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (child
                .hasScaleableChildren() && coordinatorLayout.getHeight() - directTargetChild
                .getHeight() <= child.getHeight()))) {
            return true;
        }
        // The guard keeps the initialisation to a single run per behavior instance.
        if (mListFirstChildInitY > 0 && mTotalScaleRange > 0) {
            return true;
        }
        mTotalScaleRange = child.getTotalScaleRange();
        mContext = coordinatorLayout.getContext();
        mAppBarLayout = child;
        mToolbar = mAppBarLayout.findViewById(R.id.toolbar);
        mScrollView = target;

        mTextView = mAppBarLayout.findViewById(R.id.toolbar_title);
        mLargeTitleParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();

        mDividerLine = mAppBarLayout.findViewById(R.id.divider_line);
        mDividerParams = mDividerLine.getLayoutParams();
        // The divider's starting width is the screen width minus mDividerLineMargin.
        mDividerInitWidth = mResources.getDisplayMetrics().widthPixels - mDividerLineMargin;

        // A top margin equal to minus the title height is treated as the title being hidden. For
        // example, with a 200 px bar, a 60 px title and 10 px padding, the hidden case puts the
        // first child at 270 and the shown case at 210.
        if (mLargeTitleParams.topMargin == -mTextView.getHeight()) {
            mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mTextView.getHeight()
                    + mListFirstChildPadding;
            mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine.getHeight();
        } else {
            mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mListFirstChildPadding;
            mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine.getHeight()
                    - mTextView.getHeight();
        }
        onStartNestedScrollInner();
        // Returning false declines this nested scroll, so CoordinatorLayout sends no further
        // nested-scroll callbacks for it. Tracking continues through the list listener.
        return false;
    }

    private void onStartNestedScrollInner() {
        mOriginLocationY = mListFirstChildInitY;
        // The end position is half a standard scroll above the start. For example, with a start of
        // 270 and a standard scroll of 60, the end is 240.
        mListFirstChildEndY = mListFirstChildInitY - mStandardScroll / 2;

        mToolbarChangeInitY = mListFirstChildInitY
                - mResources.getDimensionPixelOffset(R.dimen.uc_25_dp);
        mTitleMarginChangEndY = mListFirstChildInitY
                - mResources.getDimensionPixelOffset(R.dimen.uc_40_dp);
        // The offset equals the difference between the two dimension offsets subtracted above.
        mToolbarChangeOffset = mToolbarChangeInitY - mTitleMarginChangEndY;
        mDividerWidthChangeInitY = mListFirstChildInitY
                - mResources.getDimensionPixelOffset(R.dimen.uc_25_dp);
        // The midpoint splits the title band into a lower half, which snaps back to the origin,
        // and an upper half, which snaps forward to the end.
        mMiddleLocationY = mTitleInitLocationY + mTextView.getHeight() / 2;
        mTitlePaddingTop = mTextView.getPaddingTop();
        mTitleInitHeight = mTextView.getMeasuredHeight();
        mLargeTitleHeight = mTextView.getMeasuredHeight();

        ((NearRecyclerView) mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onListScroll();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLocation != null) {
                    mDividerLine.getLocationOnScreen(mLocation);
                    // The second child may be absent. In that case mListViewLocation keeps its
                    // previous values.
                    View view = ((ViewGroup) mScrollView).getChildAt(1);
                    if (view != null) {
                        view.getLocationOnScreen(mListViewLocation);
                    }
                    // Handles a divider in the lower half of the title band. The spring ends at
                    // the child's distance from the origin, so the list scrolls back until the
                    // child sits at the origin. For example, a child at 250 with an origin at 270
                    // gives -20.
                    if (mLocation[1] < mTitleInitLocationY + mTextView.getHeight()
                            && mLocation[1] >= mMiddleLocationY) {
                        // Resetting both to zero before setting the end value makes the first
                        // scroll step a delta from zero.
                        mTempLocationY = 0;
                        mSpring.setCurrentValue(0);
                        mSpring.setEndValue(mListViewLocation[1] - mOriginLocationY);
                    } else if (mListViewLocation[1] > mListFirstChildEndY
                            && mLocation[1] < mMiddleLocationY
                            && mLocation[1] >= mTitleInitLocationY) {
                        mTempLocationY = 0;
                        mSpring.setCurrentValue(0);
                        mSpring.setEndValue(mListViewLocation[1] - mListFirstChildEndY);
                    }
                }

            }

        });
    }

    private class ReboundListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            mScrollView.scrollBy(0, (int) (spring.getCurrentValue() - mTempLocationY));
            // Stores the truncated value, so later deltas are measured from whole pixels.
            mTempLocationY = (int) mSpring.getCurrentValue();
        }
    }

}
