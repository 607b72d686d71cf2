package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list without dividers and group indicator (NearX group rows draw their own
 * arrow); with {@link #setSingleGroupExpanded} on, expanding a group collapses the others.
 */
public class NearExpandableListView extends ExpandableListView {
    private boolean singleGroupExpanded;

    public NearExpandableListView(Context context) {
        this(context, null);
    }

    public NearExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public NearExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setChildDivider(null);
        setGroupIndicator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnGroupExpandListener(groupPosition -> {
            if (!singleGroupExpanded || getExpandableListAdapter() == null) {
                return;
            }
            for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
                if (i != groupPosition && isGroupExpanded(i)) {
                    collapseGroup(i);
                }
            }
        });
    }

    public void setSingleGroupExpanded(boolean single) {
        singleGroupExpanded = single;
    }

    /**
     * Collapses the group at once through the platform list, without a theme's collapse
     * animation; an animating adapter calls it when its animation ends.
     */
    public boolean originCollapseGroup(int groupPos) {
        return super.collapseGroup(groupPos);
    }
}
