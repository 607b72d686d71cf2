/*
 * A COUIScrollView subclass whose three constructors pass straight to the parent's matching ones.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.scrollview.COUIScrollView;

/**
 * 账号信息可滚动界面
 */
public class UserInfoObservableScrollView extends COUIScrollView {

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener {

    }

    /**
     * Forwards the four offsets unchanged: l and t are the new horizontal and vertical scroll
     * positions, and oldl and oldt are the previous ones.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }
}
