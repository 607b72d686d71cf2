package com.platform.oms.oauth.tool;

import android.text.TextUtils;

import com.platform.oms.bean.OMSOAuthRequest;

/**
 * Checks an incoming OMS OAuth request before any page or server call is made for it.
 */
public final class AuthCheck {

    private AuthCheck() {
    }

    /**
     * A request cannot be served when it is missing or lacks a field the flow depends on: the app
     * id and scope sent to the server, the response type that selects a code or token result, and
     * the display that selects the page.
     */
    public static boolean isUnavailable(OMSOAuthRequest request) {
        return request == null
                || TextUtils.isEmpty(request.appId)
                || TextUtils.isEmpty(request.scope)
                || TextUtils.isEmpty(request.responseType)
                || TextUtils.isEmpty(request.display);
    }
}
