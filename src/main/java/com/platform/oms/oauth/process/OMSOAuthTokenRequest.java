/*
 * Sends token-style requests to the pre-load service instead of an activity, so no screen is
 * opened. It accepts a request only when scope is exactly "openid" after trimming, or the response
 * type is "token"; otherwise sendAuthRequest returns false and starts nothing.
 */
package com.platform.oms.oauth.process;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadService;
import com.platform.usercenter.tools.handler.ResultHandler;

public class OMSOAuthTokenRequest implements OMSOAuthRequestProcess {

    private static final String TAG = "OMSOAuthTokenRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest omsOAuthRequest, ResultHandler<RESULT> handler) {
        // Scope must be non-null here; " openid " passes the first test, while "openid profile"
        // does not.
        if ("openid".equals(omsOAuthRequest.scope.trim()) || "token".equals(omsOAuthRequest.responseType)) {
            Logger2.info(TAG, "OMSOAuthTokenRequest.sendAuthRequest");
            Intent intent = new Intent(context, OMSOAuthPreLoadService.class);
            intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", omsOAuthRequest);
            intent.putExtra("EXYRA_THIRDPART_HANDLER", new Messenger(handler));
            // A service start needs no new-task flag, whatever kind of context is passed.
            context.startService(intent);
            return true;
        }
        return false;
    }
}
