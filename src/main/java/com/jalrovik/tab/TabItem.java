package com.jalrovik.tab;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.COUITabView;

public final class TabItem {

    public Drawable icon;
    public COUITabView tabView;
    public CharSequence text;
    public CharSequence contentDescription;
    public View customView;
    public COUITabLayout tabLayout;
    public int position = -1;

    /**
     * Refresh this tab.
     */
    public void updateView() {
        if (tabView != null) {
            tabView.a();
        }
    }

    /**
     * Whether this tab is selected.
     *
     * @return {@code true} if this tab is selected, {@code false} is not selected.
     * @throws IllegalArgumentException if this tab is not attached to a {@link COUITabLayout}
     */
    public boolean isSelected() {
        if (tabLayout == null) {
            throw new IllegalArgumentException("Tab not attached to a COUITabLayout");
        }
        return tabLayout.getSelectedTabPosition() == position;
    }
}
