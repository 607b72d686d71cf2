/*
 * Forwards each recovery broadcast to the RecoveryManager singleton as a result code and a
 * message.
 */
package com.platform.account.mbaforceenabled.recovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

@Keep
public class RecoveryBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "RecoveryBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing resultCode extra becomes -1, and a missing msg extra becomes null.
        int resultCode = intent.getIntExtra("resultCode", -1);
        String msg = intent.getStringExtra("msg");
        RecoveryManager.getInstance().notify(resultCode, msg);
    }
}
