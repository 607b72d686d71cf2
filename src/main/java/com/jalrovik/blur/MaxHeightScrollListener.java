/*
 * Pairs a dialog builder with a view group for a max-height nested scroll view callback; both
 * references are fixed at construction.
 */
package com.jalrovik.blur;

import android.view.ViewGroup;

import com.garberex.appcompat.dialog.widget.COUIMaxHeightNestedScrollView;

public final class MaxHeightScrollListener implements COUIMaxHeightNestedScrollView.b {

    public final AlertDialogBuilder builder;

    public final ViewGroup viewGroup;

    public MaxHeightScrollListener(AlertDialogBuilder alertDialogBuilder, ViewGroup viewGroup) {
        this.builder = alertDialogBuilder;
        this.viewGroup = viewGroup;
    }
}
