// Stand-in for the scroll view of the phone maker's widget kit (not served by any registry). It is
// a plain android.widget.ScrollView here that fills the viewport with its content and shows the
// over-scroll glow only when the content is longer than the view.
package com.garberex.appcompat.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class COUIScrollView extends ScrollView {

    public COUIScrollView(Context context) {
        this(context, null);
    }

    public COUIScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
}
