// Stand-in for the menu view of the NearX bottom navigation bar with one enlarged item
// (EnlargeNavigationMenuView, not served by any registry): the item at the enlarge index shows its
// icon larger than the others.
package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EnlargeNavigationMenuView extends BottomNavigationMenuView {

    private static final float ENLARGE_SCALE = 1.5f;

    private int enlargeIndex = -1;
    private int enlargeItemIndex = -1;

    public EnlargeNavigationMenuView(Context context) {
        this(context, null);
    }

    public EnlargeNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Position of the enlarged item among the item views; -1 for none. */
    public void setEnlargeIndex(int index) {
        enlargeIndex = index;
        applyEnlarge();
    }

    public int getEnlargeIndex() {
        return enlargeIndex;
    }

    /** Menu order of the enlarged item, compared with MenuItem.getOrder(); -1 for none. */
    public void setEnlargeItemIndex(int index) {
        enlargeItemIndex = index;
    }

    public int getEnlargeItemIndex() {
        return enlargeItemIndex;
    }

    @Override
    public void buildMenuView() {
        super.buildMenuView();
        applyEnlarge();
    }

    private void applyEnlarge() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavigationItemView) {
                float scale = i == enlargeIndex ? ENLARGE_SCALE : 1f;
                View icon = ((NavigationItemView) child).getIconView();
                icon.setScaleX(scale);
                icon.setScaleY(scale);
            }
        }
    }
}
