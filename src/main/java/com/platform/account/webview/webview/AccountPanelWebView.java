/*
 * WebView used in panels that can be forced to one exact height. When fixHeight is positive,
 * onMeasure replaces the parent's height spec with an EXACTLY spec of that size; otherwise it
 * keeps the given spec. setFixHeight stores the value and asks for layout so that the next measure
 * pass uses it.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @description 这个类用于专门处理弹窗中的AccountWebView的高度适配～
 */
public class AccountPanelWebView extends AccountWebView {

    public int fixHeight;

    public AccountPanelWebView(Context context) {
        super(context);
    }

    public AccountPanelWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AccountPanelWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, fixHeight 600 gives exactly 600 px whatever the parent's height mode is; 0
        // or a negative value returns to normal measuring.
        if (fixHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 可以在外部控制设置固定高度
     * @param height 固定高度，大于 0 时生效
     */
    public void setFixHeight(int height) {
        this.fixHeight = height;
        // Without a new layout pass, onMeasure would not see the new height until something else
        // triggered layout.
        requestLayout();
        invalidate();
    }
}
