/*
 * The touch listener LongPressRepeater puts on its view: each event reaches the optional extra
 * listener first, with its result ignored, and then the gesture detector.
 */
package com.jalrovik.dispatch4;

import android.view.MotionEvent;
import android.view.View;

public final class StepperTouchDispatcher implements View.OnTouchListener {
    public final LongPressRepeater repeater;

    public StepperTouchDispatcher(LongPressRepeater longPressRepeater) {
        this.repeater = longPressRepeater;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LongPressRepeater longPressRepeater = this.repeater;
        View.OnTouchListener onTouchListener = longPressRepeater.touchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(view, motionEvent);
        }
        longPressRepeater.gestureDetector.onTouchEvent(motionEvent);
        // Lifting or cancelling ends a long-press repeat by dropping its pending message.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL || motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            longPressRepeater.handler.removeMessages(2);
        }
        // Consuming the down event keeps the later events of the gesture arriving here.
        return true;
    }
}
