/*
 * On each focus change of the watched view, passes the new focus state to the static
 * COUIInputView.d, then calls p(true) on the same input view, in that order.
 */
package com.jalrovik.animation;

import android.view.View;

import com.garberex.appcompat.edittext.COUIInputView;

public final class InputViewFocusListener implements View.OnFocusChangeListener {
    public final COUIInputView inputView;

    public InputViewFocusListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        COUIInputView target = this.inputView;
        COUIInputView.d(target, hasFocus);
        target.p(true);
    }
}
