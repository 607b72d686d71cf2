/*
 * Starts the pre-load activity for any request, checking none of its fields, so sendAuthRequest
 * always returns true. The request and a Messenger built on the caller's handler travel as intent
 * extras under the same keys the no-token variant uses.
 */
package com.platform.oms.oauth.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthPreLoadActivity;
import com.platform.usercenter.tools.handler.ResultHandler;

public class OMSOAuthCodeRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthCodeRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context,
                                            OMSOAuthRequest omsOAuthRequest,
                                            ResultHandler<RESULT> handler) {
        Logger2.info(TAG, "OMSOAuthCodeRequest.sendAuthRequest");
        Intent intent = new Intent(context, OMSOAuthPreLoadActivity.class);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", omsOAuthRequest);
        // Results sent through this Messenger arrive as messages on the caller's handler.
        intent.putExtra("EXYRA_THIRDPART_HANDLER", new Messenger(handler));
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
