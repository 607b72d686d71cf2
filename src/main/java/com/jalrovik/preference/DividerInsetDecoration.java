/*
 * Supplies per-row insets for a preference list. Each override takes a visible child index and
 * maps it through the PreferenceGroupAdapter to its Preference. Only preferences that implement
 * COUIRecyclerView.c produce a value: f gives an end-side inset, g a start-side inset and h the
 * preference's a() result. Every other row gets 0 or false. The two location arrays are scratch
 * buffers reused on every call. Clearing preferenceScreen, as DividerPreferenceFragment does in
 * onDestroyView, makes all three return 0 or false.
 */
package com.jalrovik.preference;

import android.content.Context;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerInsetDecoration extends COUIRecyclerView.a_2 {

    /**
     * This field is only checked for null; the decoration never reads the screen's contents.
     */
    public PreferenceScreen preferenceScreen;
    public final int[] childLocation = new int[2];
    public final int[] alignViewLocation = new int[2];

    public DividerInsetDecoration(Context context, PreferenceScreen preferenceScreen) {
        super(context);
        this.preferenceScreen = preferenceScreen;
    }

    @Override
    public final int f(RecyclerView recyclerView, int index) {
        if (preferenceScreen == null) {
            return 0;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof PreferenceGroupAdapter) {
            PreferenceGroupAdapter groupAdapter = (PreferenceGroupAdapter) adapter;
            // index counts attached children, not adapter items, so it is turned into an adapter
            // position before the lookup.
            View child = recyclerView.getChildAt(index);
            int position = recyclerView.getChildAdapterPosition(child);
            Preference preference = groupAdapter.getItem(position);
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c) {
                    int layoutDir = child.getLayoutDirection();
                    boolean isRtl = (layoutDir == View.LAYOUT_DIRECTION_RTL);
                    COUIRecyclerView.c dividerPreference = (COUIRecyclerView.c) preference;
                    View alignView = dividerPreference.getDividerEndAlignView();
                    if (alignView != null) {
                        // Both locations are window coordinates, so their difference is a
                        // horizontal distance within the same frame.
                        child.getLocationInWindow(childLocation);
                        alignView.getLocationInWindow(alignViewLocation);
                        if (isRtl) {
                            // In RTL the end side is the left. The result is the distance from the
                            // child's left edge to the align view's left edge, plus the align
                            // view's end padding, which is where its content ends.
                            return alignViewLocation[0] +
                                    alignView.getPaddingEnd() - childLocation[0];
                        } else {
                            // In LTR, take a child at x 0 that is 1080 wide and an align view at x
                            // 900 that is 120 wide with end padding 24: 0 + 1080 - 900 - 120 + 24
                            // = 84. That is the gap from the child's right edge to where the align
                            // view's content ends.
                            return childLocation[0] + child.getWidth() -
                                    alignViewLocation[0] - alignView.getWidth() + alignView.getPaddingEnd();
                        }
                    } else {
                        return dividerPreference.getDividerEndInset();
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public final int g(RecyclerView recyclerView, int index) {
        if (preferenceScreen == null) {
            return 0;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof PreferenceGroupAdapter) {
            PreferenceGroupAdapter groupAdapter = (PreferenceGroupAdapter) adapter;
            View child = recyclerView.getChildAt(index);
            int position = recyclerView.getChildAdapterPosition(child);
            Preference preference = groupAdapter.getItem(position);
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c) {
                    int layoutDir = child.getLayoutDirection();
                    boolean isRtl = (layoutDir == View.LAYOUT_DIRECTION_RTL);
                    COUIRecyclerView.c dividerPreference = (COUIRecyclerView.c) preference;
                    // This mirrors f for the start side, using the start align view and start
                    // padding.
                    View alignView = dividerPreference.getDividerStartAlignView();
                    if (alignView != null) {
                        child.getLocationInWindow(childLocation);
                        alignView.getLocationInWindow(alignViewLocation);
                        if (isRtl) {
                            // In RTL the start side is the right. The result is the child's right
                            // edge minus the align view's right edge, plus the align view's start
                            // padding.
                            return childLocation[0] + child.getWidth() -
                                    alignViewLocation[0] - alignView.getWidth() + alignView.getPaddingStart();
                        } else {
                            // In LTR, take a child at x 0 and an align view at x 48 with start
                            // padding 16: 48 + 16 - 0 = 64, so the inset reaches where the align
                            // view's content starts.
                            return alignViewLocation[0] +
                                    alignView.getPaddingStart() - childLocation[0];
                        }
                    } else {
                        return dividerPreference.getDividerStartInset();
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public final boolean h(RecyclerView recyclerView, int index) {
        if (preferenceScreen == null) {
            return false;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof PreferenceGroupAdapter) {
            PreferenceGroupAdapter groupAdapter = (PreferenceGroupAdapter) adapter;
            View child = recyclerView.getChildAt(index);
            int position = recyclerView.getChildAdapterPosition(child);
            Preference preference = groupAdapter.getItem(position);
            if (preference != null) {
                if (preference instanceof COUIRecyclerView.c) {
                    COUIRecyclerView.c dividerPreference = (COUIRecyclerView.c) preference;
                    // The boolean comes straight from the preference; rows that don't match and a
                    // cleared screen give false.
                    return dividerPreference.a();
                }
            }
        }

        return false;
    }
}
