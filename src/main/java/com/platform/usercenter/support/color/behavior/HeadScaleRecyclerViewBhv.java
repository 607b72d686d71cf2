/*
 * Concrete app bar behavior built on HeadBaseScroll for scrolling lists. On the first accepted
 * vertical nested scroll it captures the app bar, toolbar, title, divider and scroll view, and
 * takes the first child's screen Y as both origin and mMaxHeight. It then installs a scroll
 * listener that runs onListScroll while scaling is enabled. ReboundListener turns spring updates
 * into scrollBy deltas, which drives the rebound targets set in onStopNestedScroll.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.ui.R;

/**
 * @Description 有ListScaleRange的Bh
 */
public class HeadScaleRecyclerViewBhv extends HeadBaseScroll {
    private static final String TAG = "HeadScaleRecyclerView";
    private ReboundListener mReboundListener;

    /**
     * Attaches no spring listener here; the one from setup in onStartNestedScroll is used.
     */
    public HeadScaleRecyclerViewBhv() {
        super();
    }

    /**
     * Loads dimensions through the base and attaches a ReboundListener to the spring.
     */
    public HeadScaleRecyclerViewBhv(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout appBarLayout, View child, View directTargetChild, int nestedScrollAxes, int type) {
        // A scroll that fails these conditions is rejected, so it gets no nested scroll events.
        boolean started = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 &&
                appBarLayout.hasScaleableChildren() &&
                coordinatorLayout.getHeight() - child.getHeight() <= appBarLayout.getHeight();
        // Rejected scrolls return before any state is captured.
        if (!started) {
            return false;
        }
        // Setup runs once; after it, starts are accepted without capturing again, and a zero total
        // scale range makes it repeat.
        if (mMaxHeight > 0 && mTotalScaleRange > 0) {
            return true;
        }
        mTotalScaleRange = appBarLayout.getTotalScaleRange();
        mContext = coordinatorLayout.getContext();
        mAppBarLayout = appBarLayout;
        mToolbar = appBarLayout.findViewById(R.id.toolbar);
        // The target must be a ViewGroup because of the cast below.
        mScrollView = directTargetChild;
        View firstChild = ((ViewGroup) mScrollView).getChildAt(0);
        // An empty list rejects the scroll; mMaxHeight stays 0, so the next start retries setup.
        if (firstChild == null) {
            return false;
        }
        firstChild.getLocationOnScreen(mLocation);
        mOriginLocationY = mLocation[1];
        // E.g. a first child at Y 600 with a standard scroll of 300 gives bounds of 600 and 300.
        mMaxHeight = mLocation[1];
        mMinHeight = mLocation[1] - mStandardScroll;
        mDividerLine = mAppBarLayout.findViewById(R.id.divider_line);
        mTextView = mAppBarLayout.findViewById(R.id.toolbar_title);
        mTitlePaddingTop = mTextView.getPaddingTop();
        mTitleInitHeight = mTextView.getMeasuredHeight();
        mLargeTitleParams = mTextView.getLayoutParams();
        // Measured once, so later title layout changes do not reset the full height.
        mLargeTitleHeight = mTextView.getMeasuredHeight();
        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);
        // View.setOnScrollChangeListener exists from API 23; below that only a NearRecyclerView
        // gets updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!mScaleEnable) {
                        return;
                    }
                    onListScroll();
                }
            });
        } else {
            if (mScrollView instanceof NearRecyclerView) {
                ((NearRecyclerView) mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (!mScaleEnable) {
                            return;
                        }
                        HeadScaleRecyclerViewBhv.this.onListScroll();
                    }
                });
            }
        }
        return true;
    }

    /**
     * 回弹监听
     */
    private class ReboundListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            // Scrolls by the change since the last update, e.g. values of -20, -45 and -60 give
            // scrollBy calls of -20, -25 and -15.
            mScrollView.scrollBy(0, (int) (spring.getCurrentValue() - mTempLocationY));
            mTempLocationY = mSpring.getCurrentValue();
        }
    }

}
