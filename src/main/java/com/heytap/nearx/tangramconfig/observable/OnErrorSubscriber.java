package com.heytap.nearx.tangramconfig.observable;

/**
 * A subscriber that also wants to hear about errors.
 */
public interface OnErrorSubscriber {
    void onError(Throwable e);
}
