/*
 * Links a list's nested vertical scroll to the title-bar scaling inherited from HeadBaseScroll. On
 * the first accepted nested scroll, it records the app bar, toolbar, title and divider views, plus
 * the first list child's screen Y as the top of the scroll range. It then adds a scroll listener
 * that calls the inherited onListScroll while scaling is enabled. A spring listener turns the
 * spring's value into list scrolling.
 */
package com.platform.usercenter.account.support.color.behavior;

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
import com.platform.usercenter.account.base.R;

/**
 * 有标题时，列表滚动联动标题栏缩放
 */
public class HeadScaleRecyclerViewBhv extends HeadBaseScroll {

    private static final String TAG = "HeadScaleRecyclerView";
    
    public HeadScaleRecyclerViewBhv() {
    }

    public HeadScaleRecyclerViewBhv(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);
    }

    private ReboundListener mReboundListener;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        // Accepts only vertical scrolls, and only when the app bar has scaleable children and the
        // space left beside the scrolling child is no larger than the bar. For example,
        // coordinator 2000, target 1700 and bar 300 gives 300 ≤ 300, so the scroll is accepted.
        if (!((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (child
                .hasScaleableChildren() && coordinatorLayout.getHeight() - directTargetChild
                .getHeight() <= child.getHeight()))) {
            return false;
        }

        // Once both values are positive, setup is done, so later scrolls return true without
        // reading views or adding listeners again.
        if (mMaxHeight > 0 && mTotalScaleRange > 0) {
            return true;
        }
        mTotalScaleRange = child.getTotalScaleRange();
        mContext = coordinatorLayout.getContext();
        mAppBarLayout = child;
        mToolbar = mAppBarLayout.findViewById(R.id.toolbar);
        mScrollView = target;

        // Treats the target as a ViewGroup. An empty list returns false before mMaxHeight is set,
        // so setup is tried again on the next scroll.
        View firstChild = ((ViewGroup) mScrollView).getChildAt(0);
        if (firstChild == null) {
            return false;
        }
        firstChild.getLocationOnScreen(mLocation);

        // The first child's starting screen Y is the top of the range, and the bottom sits one
        // standard scroll higher. For example, Y 400 with a standard scroll of 200 gives a minimum
        // of 200.
        mOriginLocationY = mLocation[1];
        mMaxHeight = mLocation[1];
        mMinHeight = mLocation[1] - mStandardScroll;
        mDividerLine = mAppBarLayout.findViewById(R.id.divider_line);
        mTextView = mAppBarLayout.findViewById(R.id.toolbar_title);
        mTitlePaddingTop = mTextView.getPaddingTop();
        mTitleInitHeight = mTextView.getMeasuredHeight();
        mLargeTitleParams = mTextView.getLayoutParams();
        mLargeTitleHeight = mTextView.getMeasuredHeight();

        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);

        // From API 23 any View reports scroll changes. Below that, only a NearRecyclerView target
        // gets a listener.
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
                        onListScroll();
                    }
                });
            }
        }
        return true;
    }

    /**
     * Converts the spring's absolute value into step-by-step scrolling. For example, with the last
     * value 100 and the current value 130, the list scrolls by 30 and 130 becomes the new
     * baseline.
     */
    private class ReboundListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            mScrollView.scrollBy(0, (int) (spring.getCurrentValue() - mTempLocationY));
            mTempLocationY = mSpring.getCurrentValue();
        }
    }

}
