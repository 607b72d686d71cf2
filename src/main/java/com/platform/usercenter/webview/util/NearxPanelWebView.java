/*
 * WebView that can be held to a fixed height: when fixHeight is positive, onMeasure swaps the
 * parent's height spec for an exact one; otherwise measuring is left to the parent class.
 */
package com.platform.usercenter.webview.util;

import android.content.Context;
import android.util.AttributeSet;

import com.platform.usercenter.account.uws.view.UwsCheckWebView;

public class NearxPanelWebView extends UwsCheckWebView {

    /**
     * Height in pixels; zero or a negative value keeps normal measuring. The setter does not
     * request layout, so a new value applies on the next measure pass.
     */
    private int fixHeight;

    public NearxPanelWebView(Context context) {
        super(context);
    }

    public NearxPanelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearxPanelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixHeight > 0) {
            // For example, fixHeight 600 gives EXACTLY 600, whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public void setFixHeight(int fixHeight) {
        this.fixHeight = fixHeight;
    }
}
