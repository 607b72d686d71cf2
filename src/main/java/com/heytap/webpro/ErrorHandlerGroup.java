package com.heytap.webpro;

import android.net.http.SslError;

import com.heytap.webpro.config.IErrorHandler;
import com.heytap.webpro.jsapi.IJsApiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception handling group manager.
 */
public final class ErrorHandlerGroup implements IErrorHandler {

    /**
     * Handlers are called in insertion order, the default handler first.
     */
    private final List<IErrorHandler> errorHandlers = new ArrayList<>();

    /**
     * Add an exception handling class to the group.
     *
     * @param handler exception handling class.
     * @return {@code true} (as specified by {@link List#add})
     */
    public boolean add(IErrorHandler handler) {
        return errorHandlers.add(handler);
    }

    @Override
    public void onReceivedError(IJsApiFragment jsApiFragment, int errorCode, String description) {
        if (errorHandlers == null) {
            return;
        }
        // Every handler sees every error; nothing stops the loop early.
        for (IErrorHandler errorHandler : errorHandlers) {
            errorHandler.onReceivedError(jsApiFragment, errorCode, description);
        }
    }

    @Override
    public void onReceivedSslError(IJsApiFragment jsApiFragment, SslError error) {
        if (errorHandlers == null) {
            return;
        }
        // SSL errors are also broadcast to every handler in insertion order.
        for (IErrorHandler errorHandler : errorHandlers) {
            errorHandler.onReceivedSslError(jsApiFragment, error);
        }
    }
}
