/*
 * Extends a scroll view so that one registered listener receives the new vertical scroll offset
 * each time the scroll position changes.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.scrollview.NearScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class UserInfoObservableScrollView extends NearScrollView {

    private ScrollListener scrollListener;

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // Only y is forwarded, after the base class has handled the change; horizontal and old
        // positions are dropped, and nothing is sent when no listener is set.
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(y);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        // Replaces any previous listener, and passing null stops notifications.
        this.scrollListener = scrollListener;
    }

    public static interface ScrollListener {
        void onScroll(int scrollY);
    }
}
