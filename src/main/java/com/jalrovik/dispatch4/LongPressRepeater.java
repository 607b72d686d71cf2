/*
 * Turns touches on one view into calls of a Runnable: a single tap runs it once, and a long press
 * runs it at once and then every 100 ms until the finger lifts, the gesture is cancelled or the
 * view is disabled. The constructor installs a StepperTouchDispatcher that feeds each event to the
 * gesture detector, whose callbacks post messages to a main-looper handler that does the running.
 * release detaches the listener and nulls the shared fields, so it must be the last call made on
 * an instance.
 */
package com.jalrovik.dispatch4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public final class LongPressRepeater {
    public Runnable action;
    public final GestureDetectorCompat gestureDetector;
    public RepeatHandler handler;
    public View view;

    // Message 1 runs the action once (tap); message 2 repeats it every 100 ms while the view is enabled (long press).
    public final class RepeatHandler extends Handler {
        public RepeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            LongPressRepeater longPressRepeater = LongPressRepeater.this;
            if (i != 1) {
                if (i == 2 && longPressRepeater.view.isEnabled()) {
                    longPressRepeater.action.run();
                    // Rescheduling itself keeps the loop going until StepperTouchDispatcher
                    // removes message 2 on up or cancel; holding about 1 s past the long press
                    // adds roughly 10 more runs.
                    sendEmptyMessageDelayed(2, 100);
                    return;
                }
                return;
            }
            longPressRepeater.action.run();
        }
    }

    public LongPressRepeater(View view2, Runnable runnable) {
        this.view = view2;
        this.action = runnable;
        // Bound to the main looper, so the action always runs on the UI thread.
        this.handler = new RepeatHandler(Looper.getMainLooper());
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final void onLongPress(MotionEvent event) {
                super.onLongPress(event);
                LongPressRepeater.this.handler.sendEmptyMessage(2);
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent event) {
                LongPressRepeater.this.handler.sendEmptyMessage(1);
                return true;
            }
        };
        this.gestureDetector = new GestureDetectorCompat(view2.getContext(), gestureListener);
        view2.setOnTouchListener(new StepperTouchDispatcher(this));
    }

    public final void release() {
        // A null token clears every pending message, which also stops a running repeat.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        View view2 = this.view;
        if (view2 != null) {
            view2.setOnTouchListener((View.OnTouchListener) null);
            View view3 = this.view;
            view3.removeCallbacks(this.action);
            this.view = null;
        }
        this.action = null;
        this.touchListener = null;
    }

    public View.OnTouchListener touchListener;

    public final void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
