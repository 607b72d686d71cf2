/*
 * A ScrollView with no top fading edge, which it gets by reporting zero top-edge strength; all
 * other ScrollView behaviour, including the bottom edge, is inherited unchanged.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CloudNoTopFadingScrollView extends ScrollView {

    public CloudNoTopFadingScrollView(Context context) {
        super(context);
    }

    public CloudNoTopFadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudNoTopFadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A strength of 0 makes the framework skip drawing the top fade at every scroll position.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
