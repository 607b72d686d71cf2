package com.jalrovik.ui.recycler;

import android.text.TextWatcher;

/**
 * A simple text change listener that simplifies the text change
 * logic by inheriting {@link TextWatcher} and implementing {@link #afterTextChanged(Editable)} method.
 * {@link #beforeTextChanged(CharSequence, int, int, int)} and {@link #onTextChanged(CharSequence, int, int, int)} methods
 * are left empty.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /**
     * Both callbacks are final and empty, so subclasses only implement afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence source, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence source, int start, int before, int count) {
    }

}
