// Stand-in for the tab-style menu view of the NearX bottom navigation bar (TabNavigationMenuView,
// not served by any registry): items show the icon above the label with a settable gap.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;

public class TabNavigationMenuView extends BottomNavigationMenuView {

    public TabNavigationMenuView(Context context) {
        this(context, null);
    }

    public TabNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gap between icon and label, in px. */
    public void setNavigationIconTextSpace(int space) {
        setIconTextSpace(space);
    }
}
