/*
 * Movement method that tracks which TouchableSpan a finger is on, so the span can show a pressed
 * state and its text stays selected while held. A press is recorded only on ACTION_DOWN and is
 * cleared as soon as a move leaves that span. It is handed to LinkMovementMethod only if it is
 * still held when the gesture ends.
 */
package com.platform.usercenter.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {

    /**
     * Span captured on ACTION_DOWN; null when nothing is pressed or the finger has slid off the
     * span.
     */
    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                        buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchableSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null && touchableSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Any other action, such as up or cancel, ends the gesture. The base class sees the
            // event only when the press survived, and the pressed span and selection are reset
            // every time.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }

    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        // Touch coordinates are relative to the view, so padding is subtracted and scroll added to
        // reach layout coordinates before looking up the line and character offset.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableSpan[] touchSpan = spannable.getSpans(off, off, TouchableSpan.class);
        TouchableSpan touchableSpan = null;
        if (touchSpan.length > 0) {
            touchableSpan = touchSpan[0];
        }
        return touchableSpan;

    }
}
