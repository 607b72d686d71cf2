/*
 * A ListView that picks its pressed-row selector to match the corners of the touched row, and that
 * counts a tap only when it is released on the row where it began. onInterceptTouchEvent swaps the
 * selector on each press, and dispatchTouchEvent filters the rest of the gesture.
 */
package com.platform.usercenter.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.platform.usercenter.account.R;

public class CornersListView extends ListView {

    private int mPosition;

    public CornersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CornersListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                // A single row is both first and last, so it gets the drawable rounded at the top
                // and the bottom.
                if (position == 0) {
                    if (position == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.login_record_top_bottom_corners);
                    } else {
                        setSelector(R.drawable.login_record_top_corners);
                    }
                } else if (position == getAdapter().getCount() - 1) {
                    setSelector(R.drawable.login_record_bottom_corners);
                } else {
                    setSelector(R.drawable.login_record_no_corners);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The row under the down event is stored so the up or cancel event can be compared against
        // it.
        int action = event.getActionMasked() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            mPosition = pointToPosition((int) event.getX(), (int) event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Move events are consumed here and never reach ListView, so the list neither scrolls
            // nor tracks the finger during a gesture.
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // Lifting on another row, or outside every row where pointToPosition gives
            // INVALID_POSITION, clears the pressed look and swallows the event so no click fires.
            if (position != mPosition) {
                setPressed(false);
                invalidate();
                return true;
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
