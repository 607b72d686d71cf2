package com.jalrovik.movement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text (agreement and privacy links) react to taps. Unlike
 * {@link LinkMovementMethod} it leaves no selection highlight behind, and a tap that starts on one
 * link and ends elsewhere clicks nothing. Touches that miss every link are not consumed, so the
 * text view's own click handling still works.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    public static final ClickableMovementMethod INSTANCE = new ClickableMovementMethod();

    private ClickableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            return pressedSpan != null;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = spanAt(widget, buffer, event);
            boolean handled = span != null && span == pressedSpan;
            pressedSpan = null;
            Selection.removeSelection(buffer);
            if (handled) {
                span.onClick(widget);
            }
            return handled;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return false;
        }
        return pressedSpan != null;
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch beside the end of a line is not on the last character of that line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
