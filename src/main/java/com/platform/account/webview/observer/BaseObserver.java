package com.platform.account.webview.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Base of the observers that a web page fragment adds to its lifecycle; a subclass overrides the
 * lifecycle callbacks it needs.
 */
public abstract class BaseObserver implements DefaultLifecycleObserver {
}
