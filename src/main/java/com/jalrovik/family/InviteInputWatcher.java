/*
 * Enables the given button while the watched text is non-empty and disables it when the text is
 * cleared.
 */
package com.jalrovik.family;

import android.text.Editable;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.ui.recycler.SimpleTextWatcher;

public final class InviteInputWatcher extends SimpleTextWatcher {
    public final COUIButton button;

    public InviteInputWatcher(COUIButton button) {
        super();
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty.
        boolean enable = s != null && s.length() > 0;
        this.button.setEnabled(enable);
    }
}
