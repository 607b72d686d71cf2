// Stand-in for the collapsable app bar of the phone maker's widget kit (COUICollapsableAppBarLayout,
// not served by any registry). It is a plain material AppBarLayout; updateSubtitle lays the bar out
// again so a changed subtitle is measured anew.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICollapsableAppBarLayout extends AppBarLayout {

    public COUICollapsableAppBarLayout(Context context) {
        super(context);
    }

    public COUICollapsableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSubtitle() {
        requestLayout();
    }
}
