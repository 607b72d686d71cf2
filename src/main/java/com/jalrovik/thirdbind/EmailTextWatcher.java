/*
 * Re-evaluates the third-party bind page's login button after every edit of the field this watcher
 * is attached to.
 */
package com.jalrovik.thirdbind;

import android.text.Editable;

import com.jalrovik.ui.recycler.SimpleTextWatcher;

public final class EmailTextWatcher extends SimpleTextWatcher {

    public final ThirdBindFragment view;

    public EmailTextWatcher(ThirdBindFragment view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.view.refreshLoginButton();
    }
}
