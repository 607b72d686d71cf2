/*
 * On dropdown dismissal, sets the delegate's j to true, stamps l with the current time in
 * milliseconds and calls h(false); DropdownTouchListener later compares against that time.
 */
package com.jalrovik.dc;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.b;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final b owner;

    public DropdownDismissListener(b delegate) {
        this.owner = delegate;
    }

    @Override
    public final void onDismiss() {
        b delegate = this.owner;
        delegate.j = true;
        delegate.l = System.currentTimeMillis();
        delegate.h(false);
    }
}
