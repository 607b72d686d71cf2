/*
 * Returns the real-name verification JSON to the given package as a broadcast. The action is
 * RESULT_FOR_START_WALLET_REAL_NAME and the JSON travels under the WALLET_EXTRA_JSON extra; the
 * target package is logged afterwards.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;

import com.platform.account.base.log.AccountLogUtil;

public class AcRealNameVerifyAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcRealNameVerifyAction";

    @Override
    public void sendRealNameVerifyBroadcast(Context context, String pkg, String json) {
        Intent broadcastIntent = new Intent("RESULT_FOR_START_WALLET_REAL_NAME");
        broadcastIntent.setPackage(pkg);
        broadcastIntent.putExtra("WALLET_EXTRA_JSON", json);
        sendBroadCast(context, broadcastIntent);
        AccountLogUtil.i("AcRealNameVerifyAction", "sendRealNameVerifyBroadcast success to " + pkg);
    }
}
