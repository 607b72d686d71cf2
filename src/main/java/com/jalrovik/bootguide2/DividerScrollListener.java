package com.jalrovik.bootguide2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Shows the divider above the bottom bar of the boot guide while the page is scrolled away from
 * its top, and hides it at the top.
 */
public final class DividerScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final BootGuideFragment2 fragment;
    public final View rootView;
    public final View dividerLine;

    public DividerScrollListener(BootGuideFragment2 fragment, View rootView, View dividerLine) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.dividerLine = dividerLine;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (dividerLine != null) {
            dividerLine.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
