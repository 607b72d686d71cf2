package com.platform.account.base.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only react in afterTextChanged. It keeps the text as it was
 * before the change and the range of the last change, so afterTextChanged can compare.
 */
public abstract class TextWatcherAdapter implements TextWatcher {
    /** Text before the latest change. */
    protected String textBefore = "";
    /** Start and length of the latest change in the new text. */
    protected int changeStart;
    protected int changeCount;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBefore = s == null ? "" : s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    @Override
    public abstract void afterTextChanged(Editable s);

    /** Whether the text holds at least one character. */
    protected static boolean hasContent(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
