/*
 * Turns the screen position of a list's reference child into collapse progress for a large title,
 * a divider line and the toolbar title colour. onListScroll picks the reference child, then
 * onListScrollInner1 sets the title height and padding and, when a divider exists and isTheme2()
 * is false, the title and divider alpha. It then calls onListScrollInner2, which sets the divider
 * width and the toolbar title alpha and ends with dispatchScaleRange. The views, layout params and
 * the mMaxHeight/mMinHeight bounds are public fields that a subclass must fill before the first
 * scroll. onStopNestedScroll only sets a spring target; a spring listener has to turn it into
 * scrolling.
 */
package com.platform.usercenter.support.color.behavior;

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
import com.platform.usercenter.ui.R;

/**
 * @Description 有ScaleRange的滑动基类
 */
public class HeadBaseScroll extends CoordinatorLayout.Behavior<NearAppBarLayout> {
    private static final String TAG = "HeadScaleListBh";
    /**
     * Multiplies the scroll progress for the title's top padding, so the padding shrinks 3.7 times
     * faster than the height and reaches zero at about 27% progress.
     */
    public static final float TITLE_PADDING_RATIO = 3.7f;

    /**
     * Screen-Y bounds of the reference child: at or below mMaxHeight nothing has collapsed, above
     * mMinHeight the title is fully collapsed; both stay 0 until a subclass assigns them.
     */
    public int mMaxHeight = 0;
    public int mMinHeight = 0;

    /**
     * 分割线的左右边距
     */
    public int mDividerLineMargin;
    /**
     * Distance in px over which the large title collapses; it is the divisor of the title
     * progress.
     */
    public int mStandardScroll;
    /**
     * Offsets subtracted from mMaxHeight so the toolbar colour and divider width start changing
     * later than the title.
     */
    public int mPaddingFifty;
    public int mPaddingSixty;
    public Context mContext;
    /**
     * Reference child's Y at setup; the title rebound scrolls back to it.
     */
    public int mOriginLocationY;
    public int mLargeTitleHeight;
    public TextView mTextView;
    /**
     * Total px taken from the divider width, split across both sides.
     */
    public int mDividerOffset;
    /**
     * Overwritten by each stage, so after a full pass it holds the toolbar-colour offset.
     */
    public int mCurrentOffset;
    public View mDividerLine;
    public ViewGroup.LayoutParams mLargeTitleParams;
    public NearAppBarLayout mAppBarLayout;
    public View mScrollView;
    public NearToolbar mToolbar;
    public View mChild;
    /**
     * Initial title padding and measured height; the height also sets the rebound thresholds.
     */
    public int mTitlePaddingTop;
    public int mTitleInitHeight;

    public int mTotalScaleRange = 0;
    public boolean mScaleEnable = true;
    public SpringSystem mSpringSystem = SpringSystem.create();
    public Spring mSpring = mSpringSystem.createSpring();
    /**
     * Spring value already applied as scroll, so a listener can scroll by the delta only.
     */
    public double mTempLocationY = 0;

    public Rect mAppBarFrame = new Rect();

    public int[] mLocation = new int[2];

    /**
     * Skips init, so the dimension fields stay 0.
     */
    public HeadBaseScroll() {
    }

    public HeadBaseScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Reads the dimensions in whole pixels, truncated by getDimensionPixelOffset.
     */
    private void init(Context context) {
        Resources resources = context.getResources();
        mContext = context;
        mPaddingFifty = resources.getDimensionPixelOffset(R.dimen.usercenter_ui_fifty_dp_below_max_height);
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        mPaddingSixty = resources.getDimensionPixelOffset(R.dimen.usercenter_ui_sixty_dp_below_max_height);
    }

    /**
     * 取mScrollView中第一个可见的子view作为参照, 找不到时使用mScrollView本身, 用一种保守的方法保证不为空
     */
    public void onListScroll() {
        // Cleared so that a child from an earlier pass is not reused when no child is visible.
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
        // Stores the app bar's visible rect for subclasses; nothing in this class reads it.
        mAppBarLayout.getLocalVisibleRect(mAppBarFrame);
        onListScrollInner1();
    }

    /**
     * 此方法里mCurrentOffset(当前滑动的距离)都是在整个大滑动开始的点作为零点起始的,往上滑动就得出正值
     */
    public void onListScrollInner1() {
        int[] location = new int[2];
        mChild.getLocationOnScreen(location);
        int offsetY;
        // With mMinHeight = mMaxHeight - mStandardScroll, e.g. 600 and 300 for a scroll of 300, a
        // child at 450 gives offsetY 150 and ratio 0.5, so the title keeps half its height; above
        // 600 gives 0 and below 300 gives the full 300.
        if (location[1] < mMinHeight) {
            offsetY = mStandardScroll;
        } else if (location[1] > mMaxHeight) {
            offsetY = 0;
        } else {
            offsetY = mMaxHeight - location[1];
        }

        mCurrentOffset = offsetY;
        //滑动进度
        float ratio = (float) Math.abs(offsetY) / (float) mStandardScroll;
        //大标题的高度也应该是逐渐减小的
        mLargeTitleParams.height = (int) ((float) mLargeTitleHeight * (1 - ratio));
        //大标题文字顶部的padding也是逐渐减小
        mTextView.setPadding(mTextView.getPaddingLeft(), (int) ((float) mTitlePaddingTop * (1 - ratio * TITLE_PADDING_RATIO)), mTextView.getPaddingRight(), mTextView.getPaddingBottom());

        if (mDividerLine != null && !NearManager.INSTANCE.isTheme2()) {
            // This range ends mPaddingFifty short of full collapse: with 600/300/50 it spans 250
            // px, so a child at 475 gives a title alpha of 0.5 and a divider alpha of 0.5.
            if (location[1] < mMinHeight + mPaddingFifty) {
                offsetY = mMaxHeight - mMinHeight - mPaddingFifty;
            } else if (location[1] > mMaxHeight) {
                offsetY = 0;
            } else {
                offsetY = mMaxHeight - location[1];
            }
            mCurrentOffset = offsetY;
            float dividerRatio = (float) Math.abs(offsetY) / (mMaxHeight - mMinHeight - (float) mPaddingFifty);
            mTextView.setLayoutParams(mLargeTitleParams);
            mTextView.setAlpha(1 - dividerRatio);
            mDividerLine.setAlpha(dividerRatio);
        }
        // Passes the child Y and the title progress; onListScrollInner2 recomputes offsetY for its
        // own ranges.
        onListScrollInner2(location[1], offsetY, ratio);
    }

    /**
     * 分割线宽度动画和toolbar标题颜色渐变动画
     *
     * @param mLocation 参照view在屏幕上的y坐标
     * @param offsetY   当前的滑动距离
     * @param ratio     大标题的滑动进度, 分发给mAppBarLayout
     */
    public void onListScrollInner2(int mLocation, int offsetY, float ratio) {
        if (mDividerLine != null && !NearManager.INSTANCE.isTheme2()) {
            // Width range runs from mMaxHeight - mPaddingSixty down to mMinHeight: with 600/60/300
            // a child at 420 gives ratio 0.5, so the divider is the app bar width minus one
            // margin; at full collapse it spans the whole app bar.
            if (mLocation < mMinHeight) {
                offsetY = mMaxHeight - mPaddingSixty - mMinHeight;
            } else if (mLocation > mMaxHeight - mPaddingSixty) {
                offsetY = 0;
            } else {
                offsetY = mMaxHeight - mPaddingSixty - mLocation;
            }
            mCurrentOffset = offsetY;
            float dividerRatio = (float) Math.abs(offsetY) / (mMaxHeight - mPaddingSixty - mMinHeight);
            ViewGroup.LayoutParams layoutParams = mDividerLine.getLayoutParams();
            //分割线宽度随滑动进度在左右边距内变化
            mDividerOffset = (int) (2 * mDividerLineMargin * (1 - dividerRatio));
            layoutParams.width = mAppBarLayout.getWidth() - mDividerOffset;
            mDividerLine.setLayoutParams(layoutParams);
        }
        // Alpha grows by 255 for each mPaddingFifty px past mMaxHeight - mPaddingFifty: with 600
        // and 50, a child at 525 gives offset 25 and alpha 127.
        if (mLocation < mMinHeight) {
            offsetY = mMaxHeight - mPaddingFifty - mMinHeight;
        } else if (mLocation > mMaxHeight - mPaddingFifty) {
            offsetY = 0;
        } else {
            offsetY = mMaxHeight - mPaddingFifty - mLocation;
        }

        mCurrentOffset = offsetY;
        float colorRatio = (float) Math.abs(offsetY) / (float) mPaddingFifty;
        mToolbar.setTitleTextColor(Color.argb((int) (255 * colorRatio), 0, 0, 0));
        // Hands the title progress, not the colour progress, to the app bar.
        mAppBarLayout.dispatchScaleRange(ratio);

    }

    /**
     * Only stored here; the scroll listeners in subclasses skip updates while it is false.
     */
    public void setScaleEnable(boolean scaleEnable) {
        this.mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * summary : 在onStopNestedScroll进行一定条件的手指松开后的自动回弹动画
     *
     * @param child  AppBarLayout
     * @param target 响应滑动的view
     * @param type   滑动类型
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View target, int type) {
        ((ViewGroup) mScrollView).getChildAt(0).getLocationOnScreen(mLocation);

        //大标题回弹
        int largeTitleHeight = mLargeTitleParams.height;
        // Title rebound: when the title is between half and full height, the spring targets the
        // distance back to the original Y, e.g. origin 600 and child 540 give -60, which scrolls
        // the list back and re-expands the title.
        if (largeTitleHeight < mTitleInitHeight && largeTitleHeight >= (mTitleInitHeight / 2)) {
            // Restarts the spring from 0 so that the listener's deltas add up to exactly the end
            // value.
            mTempLocationY = 0;
            mSpring.setCurrentValue(mTempLocationY);
            mSpring.setEndValue(mLocation[1] - mOriginLocationY);
        }
        //分割线回弹
        largeTitleHeight = mLargeTitleParams.height;
        // Divider rebound: below half height but not yet gone, or with the divider short of full
        // width, the spring scrolls forward to mMinHeight to finish the collapse; this is
        // exclusive with the title branch because of the height test.
        if (largeTitleHeight < mTitleInitHeight / 2 && (largeTitleHeight > 0 || (mDividerLine != null && mDividerLine.getLayoutParams().width < mAppBarLayout.getWidth()))) {
            mTempLocationY = 0;
            mSpring.setCurrentValue(mTempLocationY);
            mSpring.setEndValue(mLocation[1] - mMinHeight);
        }
    }
}
