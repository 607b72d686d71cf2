package com.heytap.webpro.jsapi;

/**
 * Runs one JS API method for a page hosted by {@code fragment} and answers through
 * {@code callback}.
 */
public interface IJsApiExecutor {

    void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback);
}
