package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/**
 * Answers one call of a page's JS API: a code, a message and the result data go back to the
 * page. Code 0 is success; see {@link JsApiResponse} for the other codes.
 */
public interface IJsApiCallback {

    void invoke(Object code, String message, JSONObject obj);

    void success(JSONObject obj);

    void fail(Object code, String message);

    /** Success without result data. */
    default void success() {
        success(null);
    }
}
