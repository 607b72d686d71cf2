package com.jalrovik.verifysdk;

import com.jalrovik.messaging.MessageCallback;
import com.platform.account.base.utils.handler.WeakHandlerHelper;

/**
 * Builds the main-thread handler whose messenger the verify page posts its result to; each
 * message goes to the callback together with the still-alive owner.
 */
public final class VerifyCallbacks {

    private VerifyCallbacks() {
    }

    public static <T> WeakHandlerHelper.WeakHandler<T> wrap(T owner, MessageCallback callback) {
        return WeakHandlerHelper.getWeakHandler(owner, callback::onMessage);
    }
}
