/*
 * Drives a collapsing large title in an app bar from the screen Y of the list's first visible
 * child, giving each effect its own pixel window measured from reference Y values. onListScroll
 * picks that child, fades the large title, and widens the divider between mDividerWidthChangeInitY
 * and mListFirstChildEndY. onListScrollInner then pulls the title up with a negative top margin,
 * fades in the toolbar title and fades in the divider. mCurrentOffset is overwritten by each
 * stage, so after a call it holds the last stage's offset. The views, layout params,
 * mToolbarChangeOffset and the reference Y values must be set before onListScroll is called.
 */
package com.platform.usercenter.account.support.color.behavior;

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
import com.platform.usercenter.account.base.R;

/**
 * list 滚动Behaviour基类、滚动时，来缩放TopView
 */
public class HeadBaseScroll2 extends CoordinatorLayout.Behavior<NearAppBarLayout> {
    private static final String TAG = "HeadScaleListBh";


    protected Context mContext;
    protected Resources mResources;
    //RecyclerView 的列表第一项的Y轴位置
    protected int mListFirstChildInitY = 0;

    /**
     * 滑动RecyclerView列表 一些属性
     */
    //RecyclerView 的列表第一项距离最顶部的距离
    protected int mListFirstChildPadding;
    protected NearAppBarLayout mAppBarLayout;

    //spring相关
    protected SpringSystem mSpringSystem = SpringSystem.create();
    protected Spring mSpring = mSpringSystem.createSpring();
    protected int mTempLocationY = 0;

    //其它相关
    //当前滚动的偏移价，所有变化的属性依赖这个变量
    protected int mCurrentOffset;
    //总的缩放偏移
    protected int mTotalScaleRange = 0;
    //是否支持缩放
    protected boolean mScaleEnable = true;

    protected int mScrollFlag = -1;
    protected int mPreScrollFlag = -1;
    protected int mOriginLocationY;
    protected int mMiddleLocationY;
    /**
     * Its width is rewritten on every scroll through mDividerParams and set back on this view, so
     * mDividerParams should be this divider's own params.
     */
    protected View mDividerLine;
    protected ViewGroup.LayoutParams mDividerParams;

    /**
     * Its topMargin slides the large title up, and setLayoutParams hands it back to mTextView, so
     * it must be that view's LinearLayout params.
     */
    protected LinearLayout.LayoutParams mLargeTitleParams;

    /**
     * Divisor of the toolbar title fade; init does not set it.
     */
    protected int mToolbarChangeOffset;
    protected int mTitleInitHeight;
    protected int mTitleInitLocationY;
    protected int mTitleMarginChangEndY;

    //大标题的高度
    protected int mLargeTitleHeight;
    //小标题
    protected NearToolbar mToolbar;
    protected TextView mTextView;
    protected int mTitlePaddingTop;
    protected int[] mLocation = new int[2];
    protected View mChild;
    protected View mScrollView;
    protected int[] mListViewLocation = new int[2];

    protected int mStandardScroll;


    /**
     * 和分割线所添加的margin值
     */
    protected int mDividerLineMargin;
    /**
     * 分割线的初始宽度
     */
    public int mDividerInitWidth;
    /**
     * Screen Y at which the divider reaches its full width of mDividerInitWidth +
     * mDividerLineMargin.
     */
    public int mListFirstChildEndY = 0;

    /**
     * While the child is below this Y on screen, the toolbar title stays fully transparent.
     */
    protected int mToolbarChangeInitY;

    private int mTitleMarginChangeOffset;
    private float mTitleMarginTopRange;

    private int mTitleAlphaChangeOffset;
    private float mTitleAlphaRange;

    private float mToolbarTitleAlphaRange;

    private int mToolbarStartChangeOffset;

    private int mDividerAlphaChangeOffset;
    private float mDividerAlphaRange;

    /**
     * 分割线宽度开始变化的y值
     */
    protected int mDividerWidthChangeInitY;

    private float mDividerWidthRange;

    public HeadBaseScroll2() {
    }

    public HeadBaseScroll2(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    /**
     * mDividerLineMargin holds both side margins (twice uc_24_dp), and the full amount is added to
     * mDividerInitWidth by the end of the widening.
     */
    private void init(Context ctx) {
        mResources = ctx.getResources();
        mContext = ctx;
        mListFirstChildPadding = mResources.getDimensionPixelOffset(R.dimen.uc_10_dp);

        mTitleAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.uc_25_dp);
        mDividerAlphaChangeOffset = mResources.getDimensionPixelOffset(R.dimen.uc_10_dp);

        mToolbarStartChangeOffset = mResources.getDimensionPixelOffset(R.dimen.uc_25_dp);
        mTitleMarginChangeOffset = mResources.getDimensionPixelOffset(R.dimen.uc_40_dp);


        mDividerLineMargin =  mContext.getResources().getDimensionPixelOffset(R.dimen.uc_24_dp) * 2;
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(R.dimen.uc_100_dp);
    }

    /**
     * Leaves mChild unchanged when the scroll view has no visible child or is not a ViewGroup;
     * onListScroll clears it beforehand and then falls back to the scroll view.
     */
    private void onListScrollHandleViewGroup() {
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
    }

    /**
     * Title margin: the top margin is minus the fraction offset/mTitleMarginChangeOffset of the
     * title height. With a 120 px window, 60 px of scroll pulls a 90 px title up by 45 px. At or
     * past mTitleMarginChangEndY the title is pulled up by its full height.
     */
    private void onListScrollInner(int screenY) {
        int offset1;
        // 滑动在变化临界点之前
        if (screenY < mTitleMarginChangEndY) {
            offset1 = mTitleMarginChangeOffset;
        } else if (screenY > mListFirstChildInitY) {
            offset1 = 0;
        } else {
            offset1 = mListFirstChildInitY - screenY;
        }
        mCurrentOffset = Math.abs(offset1);

        if (screenY > mTitleMarginChangEndY) {
            mTitleMarginTopRange = mCurrentOffset / (float) mTitleMarginChangeOffset;
            mLargeTitleParams.topMargin = (int) (mTextView.getHeight() * -1 * mTitleMarginTopRange);
            mTextView.setLayoutParams(mLargeTitleParams);
        } else {
            mLargeTitleParams.topMargin = mTextView.getHeight() * -1;
            mTextView.setLayoutParams(mLargeTitleParams);
        }

        // Uses the margin offset just stored in mCurrentOffset. For example, a start offset of 40,
        // a change offset of 80 and a current offset of 80 give (80 - 40)/80 = 0.5 and alpha 127.
        if (screenY > mToolbarChangeInitY) {
            mToolbar.setTitleTextColor(Color.argb(0, 0, 0, 0));
        } else {
            mToolbarTitleAlphaRange = (mCurrentOffset - mToolbarStartChangeOffset) / (float) mToolbarChangeOffset;
            mToolbar.setTitleTextColor(Color.argb((int) (255 * mToolbarTitleAlphaRange), 0, 0, 0));
        }
        // The divider fades in over the first mDividerAlphaChangeOffset pixels of scroll and stays
        // opaque after that; an offset of 5 out of 10 gives alpha 0.5.
        if (screenY >= mListFirstChildInitY - mDividerAlphaChangeOffset) {
            mDividerAlphaRange = mCurrentOffset / (float) mDividerAlphaChangeOffset;
            mDividerLine.setAlpha(mDividerAlphaRange);
        } else {
            mDividerLine.setAlpha(1);
        }
    }

    public void onListScroll() {
        mChild = null;
        onListScrollHandleViewGroup();
        if (mChild == null) {
            mChild = mScrollView;
        }

        int[] location = new int[2];
        mChild.getLocationOnScreen(location);
        int screenY = location[1]; // 滑动后item 和屏幕顶部距离

        int offset;
        // Title fade: with mListFirstChildInitY 400 and a 75 px window, a child at 370 gives
        // offset 30 and alpha 1 - 0.4 = 0.6. At 325 or above that line on screen the title is
        // hidden.
        if (screenY < mListFirstChildInitY - mTitleAlphaChangeOffset) {// 滑动了Recycle item底部
            offset = mTitleAlphaChangeOffset;
        } else if (screenY > mListFirstChildInitY) {// 滚动了recyle item 顶部
            offset = 0;
        } else {// recycle 中间item
            offset = mListFirstChildInitY - screenY;
        }
        mCurrentOffset = offset;
        if(screenY > mListFirstChildInitY - mTitleAlphaChangeOffset){
            mTitleAlphaRange = Math.abs(offset) / (float) mTitleAlphaChangeOffset;
            mTextView.setAlpha(1 - mTitleAlphaRange);
        }else {
            mTextView.setAlpha(0);
        }

        // Divider width: with the change starting at 400 and ending at 200, a child at 300 gives
        // offset 100 and adds half of mDividerLineMargin; below 200 the whole margin is added.
        if (screenY < mListFirstChildEndY) {// 滑动了Recycle item底部
            offset = mDividerWidthChangeInitY - mListFirstChildEndY;
        } else if (screenY > mDividerWidthChangeInitY) {// 滚动了recyle item 顶部
            offset = 0;
        } else {// recycle 中间item
            offset = mDividerWidthChangeInitY - screenY;
        }

        mCurrentOffset = offset;

        if (screenY >= mListFirstChildEndY) {
            mDividerWidthRange = Math.abs(offset)/(float) (mDividerWidthChangeInitY - mListFirstChildEndY);
            mDividerParams.width = (int)(mDividerInitWidth +  mDividerLineMargin * mDividerWidthRange);
            mDividerLine.setLayoutParams(mDividerParams);
        }else {
            mDividerParams.width = mDividerInitWidth + mDividerLineMargin;
            mDividerLine.setLayoutParams(mDividerParams);
        }
        // Reuses the same screen Y, and overwrites mCurrentOffset again with the margin offset.
        onListScrollInner(screenY);
    }


    public void setScaleEnable(boolean scaleEnable) {
        mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

}
