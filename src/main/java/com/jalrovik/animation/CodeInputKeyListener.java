/*
 * Handles key presses for the code input view. On a delete key-down it drops the last entry of
 * c_3, then calls the static COUICodeInputView.a with the view; every other key falls through
 * unconsumed.
 */
package com.jalrovik.animation;

import android.view.KeyEvent;
import android.view.View;

import com.garberex.appcompat.edittext.COUICodeInputView;

import java.util.List;

public final class CodeInputKeyListener implements View.OnKeyListener {
    public final COUICodeInputView codeInputView;

    public CodeInputKeyListener(COUICodeInputView codeInputView) {
        this.codeInputView = codeInputView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        COUICodeInputView inputView = this.codeInputView;
        // 67 is the delete key, 0 a key-down action
        if (!inputView.c_3.isEmpty() && 67 == keyCode && keyEvent.getAction() == 0 && inputView.c_3.size() > 0) {
            List<String> codes = inputView.c_3;
            // Returning true below consumes the delete, so no later handler sees it. With c_3
            // empty the guard fails and the key is passed on.
            codes.remove(codes.size() - 1);
            COUICodeInputView.a(inputView);
            inputView.getClass();
            return true;
        }
        return false;
    }
}
