package com.heytap.nearx.uikit.internal.widget;

import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.heytap.nearx.uikit.widget.NearExpandableListView;


/**
 * Lets each theme wrap the caller's adapter in one that can animate group expansion and collapse.
 */
public interface NearExpandableListViewDelegate {

    /***
     * new adapter
     * @param expandableListAdapter normal expandableListAdapter
     * @return The expandableListAdapter used by the theme.
     */
    InnerExpandableListAdapter newAdapter(ExpandableListAdapter expandableListAdapter, NearExpandableListView expandableListView);

    /**
     * Adapter base whose start methods report through their return value whether the group may
     * change, so the list can decide whether to proceed.
     */
    abstract class InnerExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Start the expand animation of the group.
         *
         * @param groupPos The expanded group location.
         * @return Can expand this group.
         */
        public abstract boolean startExpandAnimation(int groupPos);

        /**
         * Start the collapse animation of the group.
         *
         * @param groupPos The collapsed group location.
         * @return Can collapse this group.
         */
        public abstract boolean startCollapseAnimation(int groupPos);

        /**
         * Stop the animation of group.
         *
         * @param position The animation location of group.
         */
        public abstract void stopAnimation(int position);
    }
}
