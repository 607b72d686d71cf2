/*
 * Implements the JS API callback with methods that do nothing, so any invoke, success or fail
 * result is silently discarded.
 */
package com.heytap.webpro;

import com.heytap.webpro.jsapi.IJsApiCallback;

import org.json.JSONObject;

/**
 * The callback when there is no callback.
 */
public final class NoneCallback implements IJsApiCallback {
    @Override
    public void invoke(Object code, String message, JSONObject obj) {
    }

    @Override
    public void success(JSONObject obj) {
    }

    @Override
    public void fail(Object code, String message) {
    }
}
