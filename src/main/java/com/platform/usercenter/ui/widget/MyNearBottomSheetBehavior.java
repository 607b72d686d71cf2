/*
 * A bottom sheet behavior that lets an outside listener act on nested pre-scrolls from touch
 * before the sheet does. Non-touch pre-scrolls, such as fling momentum, are dropped before anyone
 * sees them. A listener that returns true claims the event; otherwise, or when no listener is set,
 * the base NearBottomSheetBehavior handles it.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetBehavior;

public class MyNearBottomSheetBehavior<V extends View> extends NearBottomSheetBehavior<V> {
    /**
     * Optional; while null, every touch pre-scroll goes straight to the base behavior.
     */
    private NestedPreScrollListener nestedPreScrollListener;

    public MyNearBottomSheetBehavior() {
    }

    public MyNearBottomSheetBehavior(@NonNull Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull V child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        // Neither the listener nor the base behavior receives non-touch pre-scrolls, so the sheet
        // does not move from them here.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        // When the listener returns true the base is skipped, so the listener must fill consumed
        // itself for the nested scroll to account for it.
        if (null != nestedPreScrollListener && nestedPreScrollListener.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


    public void setOnNestedPreScrollListener(final NestedPreScrollListener nestedPreScrollListener) {
        this.nestedPreScrollListener = nestedPreScrollListener;
    }

    /**
     * Return true to take the pre-scroll away from the sheet, false to let the sheet handle it.
     */
    public interface NestedPreScrollListener {
        boolean onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child, @NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type);
    }
}
