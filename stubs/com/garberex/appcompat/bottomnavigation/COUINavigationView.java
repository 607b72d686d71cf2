// Stand-in for the bottom navigation bar of the phone maker's widget kit (not served by any
// registry). It is a plain material BottomNavigationView here with a one-pixel divider line along
// its top edge, which callers can reach through getDividerView() to hide or recolour it.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class COUINavigationView extends BottomNavigationView {

    private final View dividerView;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.argb(0x1F, 0, 0, 0));
        int height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.33f));
        addView(dividerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    /** The divider line along the top edge of the bar. */
    public View getDividerView() {
        return dividerView;
    }
}
