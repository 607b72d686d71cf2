// Stand-in for the tool-style menu view of the NearX bottom navigation bar (ToolNavigationMenuView,
// not served by any registry); it lays out its items like the base menu view.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;

public class ToolNavigationMenuView extends BottomNavigationMenuView {

    public ToolNavigationMenuView(Context context) {
        this(context, null);
    }

    public ToolNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
