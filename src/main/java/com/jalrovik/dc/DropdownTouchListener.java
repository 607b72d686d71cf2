/*
 * On finger-up, measures the time since the delegate's l and clears j when that time is negative
 * or over 300 ms. It then passes the text view to b.d and sets j and l again. It returns false so
 * the touch still reaches the view's own handling.
 */
package com.jalrovik.dc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.b;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView autoCompleteTextView;
    public final b dropdownDelegate;

    public DropdownTouchListener(b delegate, AutoCompleteTextView autoCompleteTextView) {
        this.dropdownDelegate = delegate;
        this.autoCompleteTextView = autoCompleteTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP; other actions pass through untouched.
        if (motionEvent.getAction() == 1) {
            b delegate = this.dropdownDelegate;
            delegate.getClass();
            // The flag is kept only for a touch within 300 ms of the last recorded time.
            long elapsed = System.currentTimeMillis() - delegate.l;
            // Example: l set 120 ms ago keeps j, while 450 ms ago clears it, as does a clock set
            // back so that elapsed is negative.
            if (elapsed < 0L || elapsed > 300L) {
                delegate.j = false;
            }
            b.d(delegate, this.autoCompleteTextView);
            delegate.j = true;
            delegate.l = System.currentTimeMillis();
        }
        return false;
    }
}
