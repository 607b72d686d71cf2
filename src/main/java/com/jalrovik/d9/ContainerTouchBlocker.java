/*
 * Touch listener whose true result marks each event as handled, so the view's own onTouchEvent is
 * not called for it.
 */
package com.jalrovik.d9;

import android.view.MotionEvent;
import android.view.View;

import com.customer.feedback.sdk.widget.ContainerView;

public final class ContainerTouchBlocker implements View.OnTouchListener {
    // Consumes every touch.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int w = ContainerView.w;
        return true;
    }
}
