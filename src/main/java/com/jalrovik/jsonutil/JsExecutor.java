package com.jalrovik.jsonutil;

/**
 * Runs one JS API method of the web extension for the page hosted by {@code fragment}: the
 * page's arguments come in {@code params}, the answer goes back through {@code callback}
 * ({@link JsonCallback#onJson} on success, {@link JsonCallback#onEvent} with a message and an
 * error code on failure).
 */
public interface JsExecutor {

    void execute(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback);
}
