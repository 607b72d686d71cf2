/*
 * Springs a RecyclerView back into place when it stops scrolling while the title area under a
 * scaling app bar is only partly collapsed. onStartNestedScroll runs once (until
 * mListFirstChildInitY and mTotalScaleRange are both positive): it captures the app bar, title,
 * divider and list, and records the start positions. onStartNestedScrollInner derives the Y
 * thresholds from those positions and attaches a RecyclerView scroll listener. When scrolling goes
 * idle, the listener compares the divider's and the list's screen Y with the thresholds and sets a
 * spring target. ReboundListener turns spring progress into scrollBy steps, with mTempLocationY
 * holding the amount already applied.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.ui.R;

/*
 * 处理用户中心Tool bar 准.
 * NestedScrollView + RecyclerView 情况处理
 */

public class HeadScaleRecylerViewBhv2 extends HeadBaseScroll2 {

    private static final String TAG = "HeadScaleRecyclerView";

    private ReboundListener mReboundListener;

    public HeadScaleRecylerViewBhv2() {

    }

    public HeadScaleRecylerViewBhv2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        mSpring.addListener(mReboundListener);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        // Requires a vertical scroll, scaleable children in the bar, and a target whose height
        // leaves no more room than the bar's own height.
        boolean started = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0 && child.hasScaleableChildren()
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        // 不满足缩放条件时不做初始化
        if (!started) {
            // Returns true without initializing; the method returns false only after a fresh
            // initialization below.
            return true;
        }

        // Both values positive means an earlier call already captured the views and registered the
        // scroll listener, so this skips doing it twice.
        if (mListFirstChildInitY > 0 && mTotalScaleRange > 0) {
            return true;
        }

        mTotalScaleRange = child.getTotalScaleRange();
        mContext = coordinatorLayout.getContext();
        mAppBarLayout = child;
        mToolbar = child.findViewById(R.id.toolbar);
        mScrollView = target;
        mTextView = mAppBarLayout.findViewById(R.id.toolbar_title);
        mLargeTitleParams = (LinearLayout.LayoutParams)mTextView.getLayoutParams();
        mDividerLine = mAppBarLayout.findViewById(R.id.divider_line);
        mDividerParams = mDividerLine.getLayoutParams();
        mDividerInitWidth = mResources.getDisplayMetrics().widthPixels - mDividerLineMargin;

        // mTextView 对应的topMargin 是负值，说明已翻转；正直说明未翻转
        if (mLargeTitleParams.topMargin == -mTextView.getHeight()) {
            // Collapsed-title case. With a bar height of 300, a title height of 60 and padding of
            // 20, the list starts at 380; otherwise it starts at 320 and the title Y is a further
            // 60 higher.
            mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mTextView.getHeight() + mListFirstChildPadding;
            mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine.getHeight();
        } else {
            mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mListFirstChildPadding;
            mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine.getHeight() - mTextView.getHeight();
        }

        onStartNestedScrollInner();

        return false;
    }

    private void onStartNestedScrollInner() {
        mOriginLocationY = mListFirstChildInitY;
        // Half the standard scroll above the start: 380 with a standard scroll of 200 gives 280.
        mListFirstChildEndY = mListFirstChildInitY - mStandardScroll / 2;
        mToolbarChangeInitY = mListFirstChildInitY - mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_25_dp);
        mTitleMarginChangEndY = mListFirstChildInitY - mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_40_dp);
        // Equals the gap between the two dimension offsets subtracted above, whatever the start Y.
        mToolbarChangeOffset = mToolbarChangeInitY - mTitleMarginChangEndY;

        mDividerWidthChangeInitY = mListFirstChildInitY - mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_25_dp);
        //中间值，取大标题的一半高度
        mMiddleLocationY = mTitleInitLocationY + mTextView.getHeight() / 2;

        mTitlePaddingTop = mTextView.getPaddingTop();
        // Both heights start equal, taken from the same measurement.
        mTitleInitHeight = mTextView.getMeasuredHeight();
        mLargeTitleHeight = mTextView.getMeasuredHeight();

        ((NearRecyclerView)mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onListScroll();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLocation != null) {
                    mDividerLine.getLocationOnScreen(mLocation);
                    // Reads the list's child at index 1; if there is none, mListViewLocation keeps
                    // its previous values.
                    View view = ((ViewGroup)mScrollView).getChildAt(1);
                    if (view != null) {
                        view.getLocationOnScreen(mListViewLocation);
                    }
                    //大标题上滑到标题处快速返回后，弹性回弹
                    if (mLocation[1] < mTitleInitLocationY + mTextView.getHeight() && mLocation[1] >= mMiddleLocationY) {

                        //手指离开后，如果停止滚动，则将基准位置先初始化为0.
                        mTempLocationY = 0;

                        // The spring runs from 0 to the distance, and ReboundListener applies it
                        // in deltas, so the total scroll approximately equals the end value.
                        mSpring.setCurrentValue(0);
                        mSpring.setEndValue(mListViewLocation[1] - mOriginLocationY);
                    } else if (mListViewLocation[1] > mListFirstChildEndY && mLocation[1] < mMiddleLocationY && mLocation[1] >= mTitleInitLocationY) {
                        //从中间位置划到下方距离短时，弹性回弹
                        //手指离开后，如果停止滚动，则将基准位置先初始化为0.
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
            // 产生回弹动画
            mScrollView.scrollBy(0, (int)(spring.getCurrentValue() - mTempLocationY));
            // The spring passed in is mSpring, because the listener is registered only on mSpring.
            mTempLocationY = (int)mSpring.getCurrentValue();
        }
    }

}
