package com.platform.account.callback;

/**
 * Login callback that an outside caller registers with IUserCenterProvider.setLoginCallback; it
 * is kept with the session binder's callbacks.
 */
public interface SessionCallback {
}
