/*
 * A CoordinatorLayout behavior for a NearAppBarLayout that places the scrolling sibling below the
 * bar and animates the bar as that sibling scrolls. On the first accepted vertical nested scroll,
 * onStartNestedScroll captures the bar's measurements, its divider and the scroll target. It also
 * registers a scroll listener that calls onListScroll. onListScroll turns the on-screen top of the
 * content into either the divider's alpha and width or, under theme 2, the bar's elevation. All of
 * these fields are shared between the two methods, so onListScroll does nothing useful before the
 * first nested scroll.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.account.cloud.R;

public class SecondToolbarNestedScrollViewBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout>
        implements AbsListView.OnScrollListener {
    /**
     * Content y below which the divider is at full width; it stays 0 until onStartNestedScroll
     * sets it to appBarHeight - toolbarHeight.
     */
    private int topLimit;
    private int appBarHeight;
    private int toolbarHeight;
    /**
     * Reused buffer filled by getLocationOnScreen on each scroll.
     */
    private int[] location = new int[2];
    private View firstVisibleChild;
    private NearAppBarLayout appBarLayout;
    private View scrollableView;
    private int currentOffset;
    private View divider;
    private ViewGroup.LayoutParams dividerLayoutParams;
    private int dividerWidth;
    private int margin;
    private int offset;
    /**
     * Set to appBarHeight - toolbarHeight / 2; below it, the alpha and the elevation are at their
     * maximum.
     */
    private int collapseThreshold;
    private int scrollY;

    public SecondToolbarNestedScrollViewBehavior() {
    }

    public SecondToolbarNestedScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        margin = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.standard_scroll_height);
        topLimit = 0;
    }

    @Override
    public boolean layoutDependsOn(
            @NonNull CoordinatorLayout parent,
            @NonNull NearAppBarLayout child,
            @NonNull View dependency) {
        // Depends on every sibling view.
        return true;
    }

    private void onListScroll() {
        // The reference is the first VISIBLE child of the scroll target. It falls back to the
        // target itself when the target is not a ViewGroup or has no visible child.
        firstVisibleChild = null;
        if (scrollableView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) scrollableView;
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
            firstVisibleChild = scrollableView;
        }

        firstVisibleChild.getLocationOnScreen(location);
        scrollY = location[1];

        offset = 0;
        if (divider != null && !NearManager.isTheme2()) {
            // Example: appBarHeight 200 and toolbarHeight 100 give collapseThreshold 150. scrollY
            // 175 gives offset 25 and alpha 25/50 = 0.5. scrollY below 150 gives alpha 1, and
            // scrollY above 200 gives alpha 0.
            if (scrollY < collapseThreshold) {
                offset = toolbarHeight / 2;
            } else if (scrollY > appBarHeight) {
                offset = 0;
            } else {
                offset = appBarHeight - scrollY;
            }
            currentOffset = offset;
            divider.setAlpha(Math.abs(currentOffset) / (float) (toolbarHeight / 2));
        }

        if (divider != null && !NearManager.isTheme2()) {
            // Same example with topLimit 100: scrollY 125 gives offset 200 - 50 - 125 = 25 and
            // fraction 0.5. The width is then dividerWidth - margin. It is the full width below y
            // 100 and dividerWidth - 2 * margin above y 150.
            if (scrollY < topLimit) {
                offset = toolbarHeight - toolbarHeight / 2;
            } else if (scrollY > appBarHeight - toolbarHeight / 2) {
                offset = 0;
            } else {
                offset = appBarHeight - toolbarHeight / 2 - scrollY;
            }
            currentOffset = offset;
            float fraction = Math.min(1f, Math.abs(currentOffset) / (float) (toolbarHeight - toolbarHeight / 2));
            dividerLayoutParams.width = (int) (dividerWidth - margin * 2 * (1 - fraction));
            divider.setLayoutParams(dividerLayoutParams);
        }

        //theme 2.0：根据滚动位置设置AppBar阴影
        if (NearManager.isTheme2()) {
            // Theme 2 uses the same mapping as the alpha, scaled to an elevation from 0 to 8
            // pixels; scrollY 175 in the example gives 4.
            if (scrollY < collapseThreshold) {
                offset = toolbarHeight / 2;
            } else if (scrollY > appBarHeight) {
                offset = 0;
            } else {
                offset = appBarHeight - scrollY;
            }
            currentOffset = offset;
            float fraction = Math.abs(currentOffset) / (float) (toolbarHeight / 2);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(fraction * 8);
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(
            @NonNull CoordinatorLayout parent,
            @NonNull NearAppBarLayout child,
            @NonNull View dependency) {
        // Each call replaces the sibling's layout params with fresh match-parent params, so any
        // margins other than the computed top margin are dropped. Returning false reports that the
        // bar itself was not moved.
        ViewGroup.MarginLayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = child.getMeasuredHeight() + dependency.getPaddingTop();
        dependency.setLayoutParams(params);
        return false;
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull NearAppBarLayout child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes, int type) {
        // Accepts only vertical scrolls where the target child is tall enough to fill the
        // coordinator to within the bar's height.
        boolean isStartingNestedScroll = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && (coordinatorLayout.getHeight() - directTargetChild.getHeight()) <= child.getHeight();

        if (isStartingNestedScroll) {
            // Capture runs once, because appBarHeight stays positive afterward. A later target
            // still gets a listener, but onListScroll keeps measuring the first captured target.
            if (appBarHeight <= 0) {
                coordinatorLayout.getContext();
                appBarHeight = child.getMeasuredHeight();
                collapseThreshold = appBarHeight - toolbarHeight / 2;
                topLimit = appBarHeight - toolbarHeight;
                scrollableView = target;
                divider = child.findViewById(R.id.divider_line);
                if (divider != null) {
                    dividerLayoutParams = divider.getLayoutParams();
                }
                dividerWidth = child.getMeasuredWidth();
                appBarLayout = child;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Registered on every accepted start, replacing any earlier listener on that
                // target.
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else {
                if (target instanceof AbsListView) {
                    ((AbsListView) target).setOnScrollListener(this);
                }
            }
        }
        // Always returns false, so the behavior never takes part in the nested scroll; it only
        // observes through the scroll listener.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pre-M devices reach onListScroll through this callback, and only when the target is an
        // AbsListView.
        onListScroll();
    }

}
