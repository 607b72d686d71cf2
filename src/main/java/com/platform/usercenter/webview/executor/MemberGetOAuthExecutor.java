/*
 * Handles the "getOAuth" call for the member product by observing the value returned from
 * OAuthHelper.getOAuth, with the page's activity as lifecycle owner.
 */
package com.platform.usercenter.webview.executor;

import com.jalrovik.oauth.OAuthHelper;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;

@Keep
@JsApi(method = "getOAuth", product = "member")
@SecurityExecutor(score = 100)
public class MemberGetOAuthExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws JSONException, IllegalArgumentException {
        // There is no failure path; each value the observer receives is forwarded to the callback
        // as success.
        OAuthHelper.getOAuth(iJsApiFragment.getActivity()).observe(iJsApiFragment.getActivity(), result -> iJsApiCallback.success(result));
    }

}
