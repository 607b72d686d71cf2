/*
 * Calls the input view's p(true) after a layout pass only when the width changed; a move or a
 * height change alone does not call it.
 */
package com.jalrovik.animation;

import android.view.View;

import com.garberex.appcompat.edittext.COUIInputView;

public final class InputViewLayoutListener implements View.OnLayoutChangeListener {
    public final COUIInputView inputView;

    public InputViewLayoutListener(COUIInputView inputView) {
        this.inputView = inputView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int ignored = COUIInputView.L;
        COUIInputView target = this.inputView;
        // Width comes from the old and new left and right edges. A move from 0 to 100 over to 20
        // to 120 keeps the width at 100 and skips p.
        if (oldRight - oldLeft != right - left) {
            target.p(true);
        } else {
            target.getClass();
        }
    }
}
