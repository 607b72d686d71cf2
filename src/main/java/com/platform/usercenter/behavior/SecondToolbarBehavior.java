/*
 * Drives the app bar's scroll feedback from the position of the scrolled content rather than from
 * nested scroll deltas. When CoordinatorLayout offers a vertical nested scroll, the behavior
 * caches the bar's size, the scroll target and the divider view once, then attaches a scroll
 * listener to the target. Each scroll event finds the target's first visible child, reads its Y
 * position on screen and maps it to rates from 0 to 1. On the 1.0 theme those rates set the
 * divider's alpha and width; on the 2.0 theme they set the bar's elevation. All steps share the
 * screenLocationY and scrollOffset fields, so they must run in that order.
 */
package com.platform.usercenter.behavior;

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

/**
 * 滚动监听行为，监听内容页的滚动事件，从而影响toolbar的阴影等
 */
public class SecondToolbarBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {

    /**
     * Side margin read from resources; the divider loses twice this width when it is fully shrunk.
     */
    private int horizontalMargin;

    /**
     * 标准滚动高度，决定阴影、分割线的渐变进度
     */
    private int standardScrollHeight;

    /**
     * 滚动起始的高度
     * scrollStartOffset
     */
    private int scrollStartOffset;

    /**
     * appBar的高度
     */
    private int appBarHeight;

    /**
     * 滚动界限，即需要滚动超过该范围才开始变化阴影等
     */
    private int collapseThreshold;

    /**
     * Scroll target cached at the first accepted start; every later position reading uses this
     * view, even when a later start passes another target.
     */
    private View scrollTargetView;

    /**
     * 分割线，目前仅用于 1.0 主题
     */
    private View dividerView;
    /**
     * Kept as the same object, changed in place and set again on the divider for each width
     * update.
     */
    private ViewGroup.LayoutParams dividerLayoutParams;

    /**
     * appBar的宽度
     */
    private int appBarWidth;

    /**
     * int array to store the screen location of x and y.
     */
    private int[] screenLocation = new int[2];

    /**
     * y value of the screen location.
     */
    private int screenLocationY;

    /**
     * 悬浮上滑时被“收缩”的高度
     */
    private int scrollOffset;

    /**
     * 上述高度的绝对值。
     */
    private int absScrollOffset;

    /**
     * 滚动目标中第一个可见的child
     */
    private View firstVisibleChild;

    /**
     * Receives the 2.0 theme elevation; it is set together with appBarHeight, so it is non-null
     * once any scroll is tracked.
     */
    private NearAppBarLayout appBarLayout;

    /**
     * This constructor skips init, so horizontalMargin and standardScrollHeight stay 0 unless set
     * elsewhere.
     */
    public SecondToolbarBehavior() {
    }

    /**
     * The constructor used for XML layout attributes; it loads the dimensions that every rate
     * calculation divides by.
     */
    public SecondToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_common_margin);
        this.standardScrollHeight = context.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_standard_scroll_height);
        // Screen-top limit for the width calculation: content above Y 0 always counts as fully
        // scrolled.
        scrollStartOffset = 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull NearAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepted only for vertical scrolls where the space left over by the scrolling child is
        // no taller than the app bar.
        boolean started = (axes & View.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();

        if (started) {

            // Caches once; if the bar has not been measured yet (height 0), the caching runs again
            // on the next start.
            if (appBarHeight <= 0) {
                appBarLayout = child;
                appBarHeight = child.getMeasuredHeight();

                // 最外层的appBar的高度减去标准滚动高度的一半
                collapseThreshold = appBarHeight - standardScrollHeight / 2;

                scrollTargetView = target;
                dividerView = child.findViewById(R.id.divider_line);
                if (dividerView != null) {
                    dividerLayoutParams = dividerView.getLayoutParams();
                }
                appBarWidth = child.getMeasuredWidth();

            }


            // Attached again on each accepted start; a view holds one OnScrollChangeListener, so
            // the newest one replaces the older.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else {
                // Before API 23 only AbsListView targets report scrolling; other targets get no
                // updates.
                if (target instanceof AbsListView) {
                    ((AbsListView) target).setOnScrollListener(this);
                }
            }
        }
        // Declining the nested scroll means no nested-scroll callbacks follow; all updates come
        // only through the listeners attached above.
        return false;
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }


    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        onListScroll();
    }

    /**
     * Reads the Y position that the later steps share, taken from the first VISIBLE child, or from
     * the target itself if it has none.
     */
    private void onListScroll() {

        firstVisibleChild = null;
        // 获取滚动目标的第一个显示的child。
        if (scrollTargetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) scrollTargetView;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        firstVisibleChild = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (firstVisibleChild == null) {
            firstVisibleChild = scrollTargetView;
        }
        // 计算该view距离屏幕顶部的距离
        firstVisibleChild.getLocationOnScreen(screenLocation);
        screenLocationY = screenLocation[1];

        // Reset so the following steps each start from zero; each branch overwrites it anyway.
        scrollOffset = 0;

        onListScrollInner();
    }

    private void onListScrollInner() {

        ///////////////////////////////////////////////////////////////////////////
        // 标题分割线透明度
        // 仅用于 1.0 主题，即 2.0 主题不处理
        ///////////////////////////////////////////////////////////////////////////
        if (dividerView != null && !NearManager.isTheme2()) {
            // 根据第一个child的位置screenLocationY，判断显示分割线的透明度。
            // 1. 在范围内渐变时，分割线的透明度存在渐变，即越靠近顶部越不透明。
            // 2. 超出范围时，分割线完全不透明。
            if (screenLocationY < collapseThreshold) {
                // With Y above collapseThreshold the offset is half the standard height, so the
                // alpha rate is exactly 1.
                scrollOffset = standardScrollHeight / 2;
            } else if (screenLocationY > appBarHeight) {
                scrollOffset = 0;
            } else {
                // Between the threshold and the bar's bottom the result is 0 to
                // standardScrollHeight/2; with bar height 200 and standard 100, Y 175 gives 25 and
                // alpha 0.5.
                scrollOffset = appBarHeight - screenLocationY;
            }
            absScrollOffset = scrollOffset;

            float rate = Math.abs(absScrollOffset) / (float) (standardScrollHeight / 2);
            dividerView.setAlpha(rate);

        }


        ///////////////////////////////////////////////////////////////////////////
        // 分割线宽度
        // 仅用于 1.0 主题，即 2.0 主题不处理
        ///////////////////////////////////////////////////////////////////////////

        if (dividerView != null && !NearManager.isTheme2()) {
            // 根据第一个child的位置screenLocationY，判断分割线的宽度变化。
            // 分割线宽度随滚动在两侧边距内变化
            if (screenLocationY < scrollStartOffset) {
                // Uses standard minus its integer half so the rate below reaches exactly 1 when
                // the standard height is odd.
                scrollOffset = standardScrollHeight - standardScrollHeight / 2;
            } else if (screenLocationY > appBarHeight - standardScrollHeight / 2) {
                scrollOffset = 0;
            } else {
                // With bar height 200 and standard 100, Y 125 gives 25 and rate 0.5, so the width
                // is appBarWidth minus one margin.
                scrollOffset = appBarHeight - standardScrollHeight / 2 - screenLocationY;
            }

            absScrollOffset = scrollOffset;

            // The clamp is needed because Y between 0 and appBarHeight minus standardScrollHeight
            // gives an offset larger than the divisor.
            float rate = Math.min(1f, Math.abs(absScrollOffset) / (float) (standardScrollHeight - standardScrollHeight / 2));
            // 确定dividerView的width
            dividerLayoutParams.width = (int) (appBarWidth - horizontalMargin * 2 * (1 - rate));

            dividerView.setLayoutParams(dividerLayoutParams);
        }

        onListScrollShadow();
    }

    /**
     * 2.0 主题下根据滚动位置设置 appBar 的阴影
     */
    private void onListScrollShadow() {
        // Uses the same mapping as the 1.0 divider alpha.
        if (NearManager.isTheme2()) {
            float rate;
            if (screenLocationY < collapseThreshold) {
                scrollOffset = standardScrollHeight / 2;
            } else if (screenLocationY > appBarHeight) {
                scrollOffset = 0;
            } else {
                scrollOffset = appBarHeight - screenLocationY;
            }
            absScrollOffset = scrollOffset;
            rate = Math.abs(absScrollOffset) / (float) (standardScrollHeight / 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation grows from 0 to 8 pixels as the rate goes from 0 to 1.
                appBarLayout.setElevation(8 * rate);
            }
        }
    }
}
