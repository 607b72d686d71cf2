/*
 * Handles the "ACCOUNT_UNUSUAL" push by starting whatever activity in this app answers the
 * LOGIN_TOKEN_INVALID action, and always reports the push as handled. The push body is not read.
 */
package com.jalrovik.push3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.jalrovik.push2.PushHandler;
import com.platform.account.push.beans.AcAccountPushBody;

/**
 * app 푸시 경고 처리 만료
 */
public final class AcTokenInvalidPushHandler implements PushHandler {
    private static final String TAG = "AcTokenInvalidPushHandler";
    public final Context context;

    public AcTokenInvalidPushHandler(Context context) {
        this.context = context;
    }

    @Override
    public String getPushType() {
        return "ACCOUNT_UNUSUAL";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        Logger2.info(TAG, "handle account unusual msg!");
        Intent startIntent = new Intent();
        startIntent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        // Limiting the implicit intent to this app's package keeps other apps' activities from
        // answering it.
        startIntent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the Application needs a new
            // task; without this flag Android throws at startActivity.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startIntent);
        return true;
    }
}
