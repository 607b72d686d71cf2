/*
 * Named source of a Response. The default dispatch ignores the request and passes getResponse
 * straight to the callback.
 */
package com.jalrovik.epona;

import com.jalrovik.logincheck.CaptchaVerifyCallback;
import com.oplus.epona.Request;
import com.heytap.epona.Response;

public interface RouteHandler {

    Response getResponse();

    String getName();

    default void dispatch(Request request, CaptchaVerifyCallback callback) {
        callback.onReceive(getResponse());
    }


}
