package com.jalrovik.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the screen-scoped navigators: a ViewModel, so a screen gets its navigator from its
 * ViewModelProvider and keeps it across configuration changes.
 */
public abstract class BaseNavigator extends ViewModel {
}
