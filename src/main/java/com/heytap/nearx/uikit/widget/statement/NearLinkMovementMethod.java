package com.heytap.nearx.uikit.widget.statement;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for statement text: links are clickable as usual, and the selection that marks a
 * pressed link is cleared once the finger lifts, so the link is not left highlighted.
 */
public class NearLinkMovementMethod extends LinkMovementMethod {

    public static final NearLinkMovementMethod INSTANCE = new NearLinkMovementMethod();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Selection.removeSelection(buffer);
        }
        return handled;
    }
}
