/*
 * Wraps an app's ExpandableListAdapter so that a group's children slide and fade in when it
 * expands and out when it collapses, with a stagger from child to child. The list view calls
 * newAdapter to get the wrapper, then startExpandAnimation or startCollapseAnimation marks a
 * group. Each getChildView call for a marked group attaches an animation to the view it returns. A
 * per-group GroupInfo holds the marked flag, the direction and the count of running animations,
 * and when the last collapse animation ends the wrapper calls originCollapseGroup on the list
 * view. All other adapter calls pass straight through to the wrapped adapter.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListAdapter;
import android.widget.HeterogeneousExpandableList;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.widget.NearExpandableListView;

public class NearExpandableListViewTheme5 implements NearExpandableListViewDelegate {

    /**
     * Mutable animation state for one group, shared by the start and stop methods and by the
     * listeners that getChildView creates for that group's children.
     */
    private static class GroupInfo {
        /**
         * 当前动画是否在进行
         */
        boolean animating = false;
        /**
         * 动画方向是否是展开
         */
        boolean expanding = false;
        /**
         * 当前播放动画的数量
         */
        int animationNum = 0;
    }

    private static class InnerExpandableListAdapterTheme5 extends InnerExpandableListAdapter {

        /**
         * Passed to the wrapped adapter as the parent of each child view, and called back when a
         * collapse animation finishes.
         */
        private NearExpandableListView expandableListView;
        private ExpandableListAdapter listAdapter;
        /**
         * Keyed by group position, not group id; entries are made on first access and are never
         * removed.
         */
        private SparseArray<GroupInfo> groupInfo = new SparseArray<>();

        InnerExpandableListAdapterTheme5(ExpandableListAdapter ad, NearExpandableListView v) {
            expandableListView = v;
            listAdapter = ad;
        }

        /**
         * Lazily creates and stores a non-animating entry, so callers never get null for any
         * position.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);

            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }

            return info;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return listAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return listAdapter.getChildId(groupPosition, childPosition);
        }

        /**
         * 为了适配Adapter的非零起始指，将Adapter传入的0(起始值)作为EmptyViewChildType,返回值加1
         */
        private int getRealChildType(int groupPosition, int childPosition) {
            // Example: a wrapped type of 2 is reported as 3; an adapter that is not a
            // HeterogeneousExpandableList reports type 1 for every child.
            if (listAdapter instanceof HeterogeneousExpandableList) {
                int type = ((HeterogeneousExpandableList) listAdapter)
                        .getChildType(groupPosition, childPosition) + 1;
                // The check runs on the shifted value, so it throws only when the wrapped adapter
                // returns -2 or less.
                if (type < 0) {
                    throw new RuntimeException("getChildType must is greater than 0");
                }
                return type;
            }
            return 1;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getRealChildType(groupPosition, childPosition);
        }

        @Override
        public final int getChildTypeCount() {
            // The count grows by one for the reserved type: a wrapped count of 3 (types 0..2)
            // becomes 4 (types 0..3), and the plain case gives 2 for types 0 and 1.
            if (listAdapter instanceof HeterogeneousExpandableList) {
                return ((HeterogeneousExpandableList) listAdapter).getChildTypeCount() + 1;
            }
            return 2;
        }

        @Override
        public final View getChildView(final int groupPosition, final int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {

            // The wrapped adapter receives the list view as parent instead of the parent argument;
            // convertView is handed through so views can still be reused.
            View childView = listAdapter.getChildView(groupPosition, childPosition, isLastChild,
                    convertView, expandableListView);

            final GroupInfo info = getGroupInfo(groupPosition);

            // Every call made while the group is flagged starts a fresh animation on the returned
            // view.
            if (info.animating) {
                AnimationSet as = new AnimationSet(true);
                if (info.expanding) {
                    // Expanding: the child starts one of its own heights above its slot and slides
                    // down while fading in; the translation starts at 0ms and the alpha has a 75ms
                    // offset.
                    TranslateAnimation ta = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    ta.setDuration(225);
                    ta.setStartOffset(0);
                    ta.setInterpolator(PathInterpolatorCompat.create(.4f, .0f, .6f, 1));

                    AlphaAnimation aa = new AlphaAnimation(0, 1);
                    aa.setDuration(150);
                    aa.setStartOffset(75);
                    aa.setInterpolator(PathInterpolatorCompat.create(.4f, .0f, .6f, 1));

                    as.addAnimation(ta);
                    as.addAnimation(aa);
                    as.setDuration(225);
                    // Stagger from the top: child 0 starts at once and child 3 waits 3 * 30 =
                    // 90ms.
                    as.setStartOffset(childPosition * 30);
                    // The group stays flagged while the count of started but unfinished child
                    // animations is above zero; isChildSelectable and the start methods read that
                    // flag.
                    as.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            info.animationNum++;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            info.animationNum--;
                            // Resetting to zero keeps the count from going negative if end
                            // callbacks outnumber start callbacks.
                            if (info.animationNum <= 0) {
                                info.animationNum = 0;
                                info.animating = false;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    // Collapsing reverses the motion: the child slides up by its own height and
                    // fades from opaque to transparent.
                    TranslateAnimation ta = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1);
                    ta.setDuration(225);
                    ta.setStartOffset(0);
                    ta.setInterpolator(PathInterpolatorCompat.create(.4f, 0, .6f, 1));

                    AlphaAnimation aa = new AlphaAnimation(1, 0);
                    aa.setDuration(150);
                    aa.setStartOffset(0);
                    aa.setInterpolator(PathInterpolatorCompat.create(.4f, .0f, .6f, 1));

                    as.addAnimation(ta);
                    as.addAnimation(aa);
                    as.setDuration(225);
                    // Stagger from the bottom: with 5 children, child 4 starts at once and child 0
                    // waits (5 - 1 - 0) * 30 = 120ms.
                    as.setStartOffset(
                            (getChildrenCount(groupPosition) - 1 - childPosition) * 30);
                    // Each child keeps its final shifted, transparent state after its animation
                    // ends, so it stays hidden until the group collapses.
                    as.setFillAfter(true);
                    as.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            info.animationNum++;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            info.animationNum--;
                            if (info.animationNum <= 0) {
                                info.animationNum = 0;
                                info.animating = false;
                                // Reached only when the count drops to zero, so
                                // originCollapseGroup is called after the group's running child
                                // animations have ended.
                                expandableListView.originCollapseGroup(groupPosition);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                childView.startAnimation(as);
            }
            return childView;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return listAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listAdapter.getGroup(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listAdapter.getGroupCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return listAdapter.getGroupId(groupPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            return listAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public boolean hasStableIds() {
            return listAdapter.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            GroupInfo info = getGroupInfo(groupPosition);

            // Children of a flagged group report as unselectable until the flag clears.
            if (info.animating) {
                return false;
            }

            return listAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean startExpandAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);

            // A second start while one is flagged is refused; false tells the caller that nothing
            // changed.
            if (info.animating) {
                return false;
            }

            // Only the flag and direction are set here; the actual animations are built later in
            // getChildView.
            info.animating = true;
            info.expanding = true;

            return true;
        }

        @Override
        public boolean startCollapseAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);

            if (info.animating) {
                return false;
            }

            info.animating = true;
            info.expanding = false;

            return true;
        }

        @Override
        public void stopAnimation(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);

            // Only the flag is cleared; expanding and animationNum keep their values, and
            // animations already attached to views are not cancelled.
            info.animating = false;
        }

    }

    /**
     * Each call builds a new wrapper with empty per-group state, so animation flags are never
     * shared between adapters.
     */
    @Override
    public InnerExpandableListAdapter newAdapter(ExpandableListAdapter adapter,
            NearExpandableListView listView) {
        return new InnerExpandableListAdapterTheme5(adapter, listView);
    }
}
