/*
 * Maps the screen Y of a list's first visible child onto the title alpha, divider width, title top
 * margin, toolbar title alpha and divider alpha, each over its own Y band. onListScroll picks the
 * reference child, then sets the title alpha and divider width, then calls onListScrollInner for
 * the margin, toolbar colour and divider alpha. The Y thresholds, offsets, divider params and
 * initial width are not assigned in this class, so a subclass must set them and the views before
 * the first call. Each stage clamps its offset so that values stay fixed outside its band.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.Spring;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.ui.R;

/**
 * @Description 有方便计算的滑动基类
 */
public class HeadBaseScroll2 extends CoordinatorLayout.Behavior<NearAppBarLayout> {
    private static final String TAG = "HeadScaleListBh";
    protected TextView mTextView;
    protected View mChild;
    protected View mDividerLine;
    protected View mScrollView;
    protected int mCurrentOffset;

    protected NearToolbar mToolbar;
    protected NearAppBarLayout mAppBarLayout;

    /**
     * 大标题的参数
     */
    protected LinearLayout.LayoutParams mLargeTitleParams;
    /**
     * Initial title height and the height used for collapse.
     */
    protected int mTitleInitHeight;
    protected int mLargeTitleHeight;

    /**
     * 分割线长度改变的初始y坐标
     */
    protected int mDividerWidthChangeInitY;

    /**
     * 分割线的布局参数
     */
    protected ViewGroup.LayoutParams mDividerParams;

    /**
     * 分割线变换的范围
     */
    private float mDividerWidthRange;

    /**
     * 分割线边距/分割线透明度变换的offset/分割线透明度变化的范围
     */
    protected int mDividerLineMargin;
    /**
     * Band below mListFirstChildInitY over which the divider fades in, and the resulting alpha.
     */
    private int mDividerAlphaChangeOffset;
    private float mDividerAlphaRange;

    /**
     * 总体上滑的范围
     */
    protected int mStandardScroll;

    /**
     * 分割线的初始宽度
     */
    public int mDividerInitWidth;

    /**
     * 第一个child变化完成的y坐标
     */
    public int mListFirstChildEndY = 0;
    protected int mMiddleLocationY;

    protected int mOriginLocationY;

    /**
     * recycler开始变化的y坐标
     */
    protected int mListFirstChildInitY = 0;

    /**
     * recycler第一个childpaddingTop
     */
    protected int mListFirstChildPadding;

    /**
     * title变换的范围
     */
    private float mTitleAlphaRange;
    /**
     * title透明度变化的offset
     */
    private int mTitleAlphaChangeOffset;

    /**
     * toolbar标题出现的offset/ toolbar全透明的y坐标/toolbar标题透明度变化的range
     */
    private int mToolbarStartChangeOffset;
    protected int mToolbarChangeInitY;
    /**
     * Divisor that turns the offset past mToolbarStartChangeOffset into toolbar title alpha.
     */
    protected int mToolbarChangeOffset;
    private float mToolbarTitleAlphaRange;

    protected Context mContext;

    protected int mTitleInitLocationY;

    /**
     * 大标题marginTop变化的range/初始坐标/大标题变化完成的y坐标
     */
    private int mTitleMarginChangeOffset;
    /**
     * Y below which the title stays hidden under a full negative top margin.
     */
    protected int mTitleMarginChangEndY;
    private float mTitleMarginTopRange;


    protected int mTitlePaddingTop;

    protected int mTotalScaleRange = 0;

    protected boolean mScaleEnable = true;
    protected SpringSystem mSpringSystem = SpringSystem.create();
    protected Spring mSpring = mSpringSystem.createSpring();
    protected int mTempLocationY = 0;

    protected Resources mResources;

    protected int mScrollFlag = -1;
    protected int mPreScrollFlag = -1;

    protected int[] mLocation = new int[2];
    protected int[] mListViewLocation = new int[2];

    public HeadBaseScroll2() {
    }

    public HeadBaseScroll2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Reads the dimensions in whole pixels; mDividerLineMargin is doubled because the divider
     * grows on both sides.
     */
    private void init(Context context) {
        mResources = context.getResources();
        mContext = context;
        mListFirstChildPadding = mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_10_dp);
        mTitleAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_25_dp);
        mDividerAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_10_dp);
        mToolbarStartChangeOffset = mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_25_dp);
        mTitleMarginChangeOffset = mResources.getDimensionPixelOffset(R.dimen.usercenter_ui_uc_40_dp);
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_uc_24_dp) * 2;
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_uc_100_dp);
    }

    /**
     * Keeps the first VISIBLE child in order; with no visible child, or a scroll view that is not
     * a ViewGroup, mChild is not changed.
     */
    private void onListScrollHandleViewGroup() {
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
    }

    private void onListScrollInner(int mLocation) {
        int offsetY;
        //大标题marginTop变化动画
        if (mLocation < mTitleMarginChangEndY) {
            offsetY = mTitleMarginChangeOffset;
        } else if (mLocation > mListFirstChildInitY) {
            offsetY = 0;
        } else {
            offsetY = mListFirstChildInitY - mLocation;
        }
        mCurrentOffset = Math.abs(offsetY);
        if (mLocation > mTitleMarginChangEndY) {
            mTitleMarginTopRange = mCurrentOffset / (float) mTitleMarginChangeOffset;
            mLargeTitleParams.topMargin = (int) (-1 * mTextView.getHeight() * mTitleMarginTopRange);
            mTextView.setLayoutParams(mLargeTitleParams);
        } else {
            mLargeTitleParams.topMargin = -1 * mTextView.getHeight();
            mTextView.setLayoutParams(mLargeTitleParams);
        }

        // Below the toolbar Y, alpha = (offset - start) / range: offset 35, start 25 and range 20
        // give 0.5, so alpha 127.
        if (mLocation > mToolbarChangeInitY) {
            mToolbar.setTitleTextColor(Color.argb(0, 0, 0, 0));
        } else {
            mToolbarTitleAlphaRange = (float) (mCurrentOffset - mToolbarStartChangeOffset) / (float) mToolbarChangeOffset;
            mToolbar.setTitleTextColor(Color.argb((int) (255 * mToolbarTitleAlphaRange), 0, 0, 0));
        }
        // Within the last mDividerAlphaChangeOffset px above the init Y the divider fades in, e.g.
        // 5 of 10 gives 0.5; further up it is opaque.
        if (mLocation >= mListFirstChildInitY - mDividerAlphaChangeOffset) {
            mDividerAlphaRange = (float) mCurrentOffset / (float) mDividerAlphaChangeOffset;
            mDividerLine.setAlpha(mDividerAlphaRange);
        } else {
            mDividerLine.setAlpha(1f);
        }
    }

    /**
     * 此方法里mCurrentOffset(当前滑动到距离顶部的距离)都是在整个大滑动开始的点作为零点起始的,滑动的值为正值
     */
    public void onListScroll() {
        // Reset so that the fallback to the scroll view applies when no child is visible.
        mChild = null;
        onListScrollHandleViewGroup();
        if (mChild == null) {
            mChild = mScrollView;
        }
        int[] location = new int[2];
        mChild.getLocationOnScreen(location);
        int mLocationY = location[1];

        int offsetY;
        // Title alpha offset clamped to [0, mTitleAlphaChangeOffset]: with init 500 and change 25,
        // a Y of 490 gives 10, so alpha 0.6.
        if (mLocationY < mListFirstChildInitY - mTitleAlphaChangeOffset) {
            offsetY = mTitleAlphaChangeOffset;
        } else if (mLocationY > mListFirstChildInitY) {
            offsetY = 0;
        } else {
            offsetY = mListFirstChildInitY - mLocationY;
        }

        mCurrentOffset = offsetY;
        if (mLocationY > mListFirstChildInitY - mTitleAlphaChangeOffset) {
            mTitleAlphaRange = (float) Math.abs(offsetY) / (float) mTitleAlphaChangeOffset;
            mTextView.setAlpha(1f - mTitleAlphaRange);
        } else {
            mTextView.setAlpha(0f);
        }

        //第一个child渐变消失过程中分割线变化过程
        if (mLocationY < mListFirstChildEndY) {
            // With a change Y of 500 and an end Y of 400, a Y of 450 gives ratio 0.5, so the width
            // is the initial width plus half the margin.
            offsetY = mDividerWidthChangeInitY - mListFirstChildEndY;
        } else if (mLocationY > mDividerWidthChangeInitY) {
            offsetY = 0;
        } else {
            offsetY = mDividerWidthChangeInitY - mLocationY;
        }
        mCurrentOffset = offsetY;
        if (mLocationY >= mListFirstChildEndY) {
            mDividerWidthRange = (float) Math.abs(offsetY) / (float) (mDividerWidthChangeInitY - mListFirstChildEndY);
            // Mutates the shared mDividerParams object in place, then reapplies it so that layout
            // picks up the change.
            ViewGroup.LayoutParams layoutParams = mDividerParams;
            layoutParams.width = (int) (mDividerInitWidth + mDividerLineMargin * mDividerWidthRange);
            mDividerLine.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mDividerParams;
            layoutParams.width = mDividerInitWidth + mDividerLineMargin;
            mDividerLine.setLayoutParams(layoutParams);
        }
        // Runs the second group of animations with the same child Y.
        onListScrollInner(mLocationY);
    }

    /**
     * Only stored; nothing in this class reads it.
     */
    public void setScaleEnable(boolean scaleEnable) {
        this.mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

}
