/*
 * Decides on each touch event whether a max-height scroll view consumes it, by comparing the
 * view's current height with its maximum height.
 */
package com.jalrovik.blur;

import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.statement.COUIMaxHeightScrollView;

public final class MaxHeightTouchListener implements View.OnTouchListener {

    public final COUIMaxHeightScrollView scrollView;

    public MaxHeightTouchListener(COUIMaxHeightScrollView cOUIMaxHeightScrollView) {
        this.scrollView = cOUIMaxHeightScrollView;
    }

    // Consumes touches only while the view is shorter than its maximum height
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // For example, a height of 300 with a max of 400 returns true, while 400 against 400
        // returns false and lets the event pass on.
        return this.scrollView.getHeight() < this.scrollView.getMaxHeight();
    }
}
