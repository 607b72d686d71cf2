/*
 * Starts the pre-load activity for an authorization-code request, but only when the request
 * carries no authentication token; with a token present sendAuthRequest returns false and starts
 * nothing. Before sending, the request is forced to page display and travels as an intent extra
 * together with a Messenger built on the caller's handler.
 */
package com.platform.oms.oauth.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadActivity;
import com.platform.usercenter.tools.handler.ResultHandler;

public class OMSOAuthCodeNoTokenRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthCodeRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest omsOAuthRequest, ResultHandler<RESULT> handler) {
        Logger2.trace(TAG, "OMSOAuthCodeNoTokenRequest.sendAuthRequest");
        // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty token makes this
        // method decline.
        if (!TextUtils.isEmpty(omsOAuthRequest.authenticationToken)) {
            return false;
        }
        // Overwrites whatever display mode the caller set.
        omsOAuthRequest.display = "page";
        Intent intent = new Intent(context, OMSOAuthPreLoadActivity.class);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", omsOAuthRequest);
        intent.putExtra("EXYRA_THIRDPART_HANDLER", new Messenger(handler));
        // A non-Activity context, such as an application context, cannot start an activity without
        // the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
