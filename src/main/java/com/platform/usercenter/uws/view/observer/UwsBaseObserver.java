package com.platform.usercenter.uws.view.observer;

import com.platform.account.webview.observer.BaseObserver;

/**
 * Base of the observers that a page adds to its lifecycle; a subclass overrides the lifecycle
 * callbacks it needs.
 */
public abstract class UwsBaseObserver extends BaseObserver {
}
