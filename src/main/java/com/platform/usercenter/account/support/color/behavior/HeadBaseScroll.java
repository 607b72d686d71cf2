/*
 * Collapses a large-title header as a list scrolls and snaps it when scrolling stops. onListScroll
 * picks the view to track, then onListScrollInner1 turns that view's screen Y into offsets that
 * shrink the large title and its top padding. When a divider exists and theme 2 is off, it also
 * fades the title out and the divider in. onListScrollInner2 widens the divider, fades in the
 * toolbar title and passes the title scale to the app bar, and onStopNestedScroll reads the title
 * height those steps leave to aim mSpring. mAppBarLayout, mTextView, mToolbar and
 * mLargeTitleParams are used without null checks, so they must be set before onListScroll runs.
 */
package com.platform.usercenter.account.support.color.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.NearManager;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.Spring;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.base.R;

/**
 * list 滚动Behaviour基类、滚动时，来缩放TopView
 */
public class HeadBaseScroll extends CoordinatorLayout.Behavior<NearAppBarLayout> {
    private static final String TAG = "HeadScaleListBh";

    /**
     * With scale1 = s the title's top padding is mTitlePaddingTop * (1 - 3.7 s), so it reaches
     * zero at s ≈ 0.27 and turns negative past that.
     */
    public static final float TITLE_PADDING_RATIO = 3.7f;
    public Context mContext;
    public NearAppBarLayout mAppBarLayout;
    //最大高度
    public int mMaxHeight = 0;
    //最小高度
    public int mMinHeight = 0;
    public int mTotalScaleRange = 0;
    //是否支持缩放
    public boolean mScaleEnable = true;
    //spring相关
    public SpringSystem mSpringSystem = SpringSystem.create();
    /**
     * onStopNestedScroll starts a snap by setting this spring's current value and end value.
     */
    public Spring mSpring = mSpringSystem.createSpring();
    public double mTempLocationY = 0.0;
    //其它相关
    public Rect mAppBarFrame = new Rect();
    public View mChild;
    /**
     * Scroll distance in pixels that maps to scale1 = 1; only the two-argument constructor loads
     * it, so with the no-argument one it stays 0.
     */
    public int mStandardScroll;

    /**
     * Reused buffer for the screen location of the scroll view's first child in
     * onStopNestedScroll.
     */
    public int[] mLocation = new int[2];
    /**
     * Reference screen Y; a half-collapsed title springs by the child's distance from it.
     */
    public int mOriginLocationY;
    public View mDividerLine;
    public int mDividerLineMargin;

    /**
     * Full title height; onStopNestedScroll compares mLargeTitleParams.height with it and with its
     * half to pick a snap target.
     */
    public int mTitleInitHeight;

    //大标题的高度
    public int mLargeTitleHeight;
    //大标题的高度改变属性
    public ViewGroup.LayoutParams mLargeTitleParams;
    //小标题
    public NearToolbar mToolbar;
    public TextView mTextView;

    public int mTitlePaddingTop;
    public View mScrollView;

    public int mPaddingFifty;
    public int mPaddingSixty;
    /**
     * Overwritten several times per scroll pass; after onListScrollInner2 it holds the toolbar
     * title offset.
     */
    public int mCurrentOffset;
    /**
     * How much narrower the divider is than the app bar, from 2 * mDividerLineMargin at the top
     * down to 0.
     */
    public int mDividerOffset;

    public HeadBaseScroll() {
    }

    public HeadBaseScroll(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    private void init(Context ctx) {
        Resources resources = ctx.getResources();
        mContext = ctx;
        mPaddingFifty = resources.getDimensionPixelOffset(R.dimen.usercenter_ui_fifty_dp_below_max_height);
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        mPaddingSixty = resources.getDimensionPixelOffset(R.dimen.usercenter_ui_sixty_dp_below_max_height);
    }

    public void onListScroll() {
        // Track the first VISIBLE child of a ViewGroup scroll view; a non-group, or a group with
        // no visible child, falls back to mScrollView itself.
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mScrollView;
            if (group.getChildCount() > 0) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = group.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }
        mAppBarLayout.getLocalVisibleRect(mAppBarFrame);//可见的区域
        onListScrollInner1();
    }

    public void onListScrollInner1() {
        int[] location = new int[2];
        mChild.getLocationOnScreen(location);

        int absOffsetTop;
        // Example: mMaxHeight 600, mStandardScroll 200 and a child at Y 560 give offset 40 and
        // scale1 0.2, so the title is 80% of mLargeTitleHeight and its padding 0.26 of
        // mTitlePaddingTop. Below mMinHeight the offset is pinned to mStandardScroll, which gives
        // scale1 1.
        if (location[1] < mMinHeight) {//滚动了底部
            absOffsetTop = mStandardScroll;
        } else if (location[1] > mMaxHeight) {//滚动了顶部
            absOffsetTop = 0;
        } else {//中间滚动
            absOffsetTop = mMaxHeight - location[1];
        }
        mCurrentOffset = absOffsetTop;
        float scale1 = (float) Math.abs(absOffsetTop) / mStandardScroll;
        // The height is only written into mLargeTitleParams here; mTextView receives it through
        // setLayoutParams in the divider branch below, and onStopNestedScroll reads it either way.
        mLargeTitleParams.height = (int) (mLargeTitleHeight * (1 - scale1)); //大标题高度
        mTextView.setPadding(mTextView.getPaddingLeft(), (int) (mTitlePaddingTop * (1 - TITLE_PADDING_RATIO * scale1)), mTextView.getPaddingRight(), mTextView.getPaddingBottom());

        if (mDividerLine != null && !NearManager.isTheme2()) {
            // A second range, 0 to mMaxHeight - mMinHeight - mPaddingFifty, drives the cross-fade:
            // scale2 0 keeps the title opaque and the divider hidden, and 1 does the reverse.
            if (location[1] < mMinHeight + mPaddingFifty) {
                absOffsetTop = mMaxHeight - mMinHeight - mPaddingFifty;
            } else if (location[1] > mMaxHeight) {
                absOffsetTop = 0;
            } else {
                absOffsetTop = mMaxHeight - location[1];
            }
            mCurrentOffset = absOffsetTop;
            float scale2 = (float) Math.abs(absOffsetTop) / (mMaxHeight - mMinHeight - mPaddingFifty);
            mTextView.setLayoutParams(mLargeTitleParams);
            mTextView.setAlpha(1 - scale2);
            mDividerLine.setAlpha(scale2);
        }
        onListScrollInner2(location[1], absOffsetTop, scale1);
    }

    public void onListScrollInner2(int screenY, int absOffsetTop, final float scale1) {
        int absOffset2;
        // Divider width uses a range shortened by mPaddingSixty; for example, margin 24 and scale2
        // 0.5 give mDividerOffset 24, and the divider reaches full app bar width at scale2 1.
        if (mDividerLine != null && !NearManager.isTheme2()) {
            if (screenY < mMinHeight) {
                absOffset2 = mMaxHeight - mPaddingSixty - mMinHeight;
            } else if (screenY > mMaxHeight - mPaddingSixty) {
                absOffset2 = 0;
            } else {
                absOffset2 = mMaxHeight - mPaddingSixty - screenY;
            }
            mCurrentOffset = absOffset2;
            float scale2 = (float) Math.abs(absOffset2) / (mMaxHeight - mPaddingSixty - mMinHeight);
            ViewGroup.LayoutParams layoutParams = mDividerLine.getLayoutParams();
            mDividerOffset = (int) ((2 * mDividerLineMargin) * (1 - scale2));
            layoutParams.width = mAppBarLayout.getWidth() - mDividerOffset;
            mDividerLine.setLayoutParams(layoutParams);
        }

        // The offset is measured from mMaxHeight - mPaddingFifty and divided by mPaddingFifty, so
        // with mPaddingFifty 100 a child 50 px above that line gives scale2 0.5 and black at alpha
        // 127.
        if (screenY < mMinHeight) {
            absOffset2 = mMaxHeight - mPaddingFifty - mMinHeight;
        } else if (screenY > mMaxHeight - mPaddingFifty) {
            absOffset2 = 0;
        } else {
            absOffset2 = mMaxHeight - mPaddingFifty - screenY;
        }
        mCurrentOffset = absOffset2;
        float scale2 = (float) Math.abs(absOffset2) / (mPaddingFifty);
        mToolbar.setTitleTextColor(Color.argb((int) (255 * scale2), 0, 0, 0));

        // The app bar receives the large-title scale, not the fade values.
        mAppBarLayout.dispatchScaleRange(scale1);

    }


    public void setScaleEnable(boolean scaleEnable) {
        mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Defers entirely to the base Behavior's decision.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * Scrolling has stopped, so the header snaps. A title between half and full height springs
     * back toward its original position. A title below half height springs toward mMinHeight,
     * unless it is already fully collapsed. mScrollView must be a ViewGroup with a child;
     * mDividerLine may be null.
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View target, int type) {
        ViewGroup viewGroup = (ViewGroup) mScrollView;
        // The first child's screen Y at the moment scrolling stops sets the spring's target
        // distance.
        viewGroup.getChildAt(0).getLocationOnScreen(mLocation);
        if (mLargeTitleParams.height < mTitleInitHeight && mLargeTitleParams.height >= mTitleInitHeight / 2) {
            // Example: a child at 700 with mOriginLocationY 640 gives an end value of 60;
            // mTempLocationY is reset with the spring's current value so both count from 0.
            mTempLocationY = 0;
            mSpring.setCurrentValue(0);
            mSpring.setEndValue(mLocation[1] - mOriginLocationY);
        }
        // The two height ranges do not overlap, so at most one target is set; a title at or above
        // mTitleInitHeight is left alone.
        if (mLargeTitleParams.height < (mTitleInitHeight / 2)) {
            if (mLargeTitleParams.height > 0 || (mDividerLine != null && mDividerLine.getLayoutParams().width < mAppBarLayout.getWidth())) {
                mTempLocationY = 0;
                mSpring.setCurrentValue(0);
                mSpring.setEndValue(mLocation[1] - mMinHeight);
            }
        }
    }
}
