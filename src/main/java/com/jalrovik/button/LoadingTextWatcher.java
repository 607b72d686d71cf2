package com.jalrovik.button;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberex.appcompat.button.COUILoadingButton;

/**
 * Keeps the idle text of a loading button: text that changes while the button is not loading is
 * the text shown again when loading ends.
 */
public final class LoadingTextWatcher implements TextWatcher {
    public final COUILoadingButton button;

    public LoadingTextWatcher(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (button.D0 == 0) {
            button.E0 = s.toString();
        }
    }
}
