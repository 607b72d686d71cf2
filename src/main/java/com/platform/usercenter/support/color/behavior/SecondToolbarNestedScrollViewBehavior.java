/*
 * Drives app bar visuals from how far the scrolling content has moved up the screen, and places
 * the sibling content below the app bar. The first vertical nested-scroll start caches thresholds
 * from the app bar's measured size and the view being scrolled, then hooks a scroll listener onto
 * the target. Each scroll reads the screen Y of the content's first visible child. Without theme 2
 * that Y maps to divider alpha and width; with theme 2 it maps to app bar elevation. All state
 * lives in fields, so a nested-scroll start must happen before any scroll callback.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.ui.R;

/*
 * 处理用户中心Tool bar 准   处理NestedScrollView + listview的情况
 */

public class SecondToolbarNestedScrollViewBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout>
        implements AbsListView.OnScrollListener {

    private Context mContext;

    private View mChild;

    private int mLocationY; // 滚动内容在屏幕上的位置

    private int mStandardScroll;// 标准移动距离

    /**
     * Offset within the current ramp; each of the three mappings overwrites it in turn.
     */
    private int mCurrentOffset;

    private View mScrollView;

    private int mMinHeight; // 偏移阈值，小于这个值 Divider line 宽度不再变化

    private int mMaxHeight; // 偏移阈值，大于这个值 不再产生偏移

    private int mAlphaMinHeight; // 偏移阈值，小于这个值透明度不再变化

    private int mMaxWidth; // Divider line 最大width

    private int mMarginLeftRight; // Divider line 左右留空

    private View mDivider;

    private ViewGroup.LayoutParams mDividerParams;

    private int mNewOffset;

    /**
     * Reused buffer for getLocationOnScreen, where index 1 is the screen Y.
     */
    private int[] mLocation = new int[2];

    private NearAppBarLayout mAppBarLayout;

    public SecondToolbarNestedScrollViewBehavior() {
    }

    /**
     * Only this constructor loads the dimensions; the no-argument one leaves margin and standard
     * scroll at zero.
     */
    public SecondToolbarNestedScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        mMinHeight = 0;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull NearAppBarLayout child, @NonNull View dependency) {
        // Every sibling counts as a dependency, so onDependentViewChanged runs for each one.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull NearAppBarLayout child, @NonNull View dependency) {
        // Fresh match-parent params replace whatever the sibling had. The top margin is the app
        // bar height plus the sibling's top padding, e.g. 200 + 10 = 210.
        ViewGroup.MarginLayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int top = child.getMeasuredHeight() + dependency.getPaddingTop();
        params.topMargin = top;
        dependency.setLayoutParams(params);
        // False reports that the app bar itself was not changed.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View
            directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // The gap left above the target must be no taller than the app bar, e.g. 1000 - 800 = 200
        // <= 200 starts.
        boolean started = (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0 && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        // 仅在纵向滚动且内容高度满足条件时处理
        if (started) {
            // Thresholds and the scroll view are cached only on the first accepted start. With app
            // bar height 200 and standard scroll 100, alpha ramps over Y 150..200 and width over Y
            // 100..150.
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                mMinHeight = mMaxHeight - mStandardScroll;
                mScrollView = target;
                mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }
            // API 23+ accepts a listener on any view; older platforms can only be hooked when the
            // target is an AbsListView.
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
        // Always false, so the behavior never consumes the scroll; the start only re-attaches the
        // listener.
        return false;
    }

    private void onListScroll() {
        mChild = null;
        // The first visible child stands for the content's top; the cached scroll view is used,
        // not the current target.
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
        // An empty, non-group or all-hidden scroll view measures itself.
        if (mChild == null) {
            mChild = mScrollView;
        }

        mChild.getLocationOnScreen(mLocation);
        onListScrollInner1();
    }

    private void onListScrollInner1() {
        mLocationY = mLocation[1];
        mNewOffset = 0;

        if (mDivider != null && !NearManager.isTheme2()) {
            // With max 200 and standard 100, Y = 180 gives offset 20 and alpha 20 / 50 = 0.4; Y at
            // or below 150 gives alpha 1.
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;

            float mPercent = (float) Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
            mDivider.setAlpha(mPercent);
        }

        if (mDivider != null && !NearManager.isTheme2()) {
            if (mLocationY < mMinHeight) {
                // Standard minus its half rounds up, so an odd value still reaches percent 1, e.g.
                // 101 - 50 = 51.
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mStandardScroll / 2 - mLocationY;
            }
            mCurrentOffset = mNewOffset;

            float mPercent =  Math.abs(mCurrentOffset) / (float) (mStandardScroll - mStandardScroll / 2);
            // The divider narrows by up to both margins. With width 1080, margin 24 and percent
            // 0.6, it is 1080 - 48 * 0.4 = 1060.8, truncated to 1060.
            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight * 2 * (1 - mPercent));
            mDivider.setLayoutParams(mDividerParams);
        }

        onListScrollInner2();
    }

    private void onListScrollInner2() {
        // Theme 2 reuses the alpha ramp but applies it to elevation instead of the divider.
        if (NearManager.isTheme2()) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else if (mLocationY > mMaxHeight) {
                mNewOffset = 0;
            } else {
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;

            float mPercent = (float) Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation goes from 0 pixels at Y 200 to 8 pixels at Y 150 or less.
                mAppBarLayout.setElevation(8 * mPercent);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pre-API-23 list path feeds every scroll into the same computation.
        onListScroll();
    }
}
