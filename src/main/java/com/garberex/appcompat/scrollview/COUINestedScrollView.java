package com.garberex.appcompat.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The widget kit's nested scroll view, as used in page layouts: a NestedScrollView that fills
 * the viewport with its content, so a short page still spreads to the bottom, and that shows
 * the over-scroll glow only when its content is longer than the view.
 */
public class COUINestedScrollView extends NestedScrollView {

    public COUINestedScrollView(Context context) {
        this(context, null);
    }

    public COUINestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUINestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
}
