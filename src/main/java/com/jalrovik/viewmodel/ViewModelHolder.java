package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModelStore;

/**
 * Holds the view model store that a task posted for it clears.
 */
public final class ViewModelHolder {

    public static final class Inner {
        public ViewModelStore viewModel;
    }
}
