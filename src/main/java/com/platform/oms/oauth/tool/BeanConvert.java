package com.platform.oms.oauth.tool;

import android.text.TextUtils;

import com.platform.oms.bean.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;

/**
 * Turns the server's auth result into the result handed to the requesting app.
 */
public final class BeanConvert {

    private BeanConvert() {
    }

    /**
     * A request with response type "code" gets an auth code result (code, redirect uri); any other
     * response type gets a token result (access token, token type, expiry, scope, redirect uri, id
     * token).
     */
    public static OMSAuthUrlRequest.BaseAuthResult innerToOuter(OMSOAuthRequest request, OMSOAuthResult result) {
        if (request != null && TextUtils.equals("code", request.responseType)) {
            OMSOAuthResponse.OMSAuthCodeResult codeResult = new OMSOAuthResponse.OMSAuthCodeResult();
            codeResult.code = result.code;
            codeResult.redirect_uri = result.redirect_uri;
            return codeResult;
        }
        OMSOAuthResponse.OMSAuthTokenResult tokenResult = new OMSOAuthResponse.OMSAuthTokenResult();
        tokenResult.access_token = result.access_token;
        tokenResult.token_type = result.token_type;
        tokenResult.expires_in = result.expires_in;
        tokenResult.scope = result.scope;
        tokenResult.redirect_uri = result.redirect_uri;
        tokenResult.id_token = result.id_token;
        return tokenResult;
    }
}
