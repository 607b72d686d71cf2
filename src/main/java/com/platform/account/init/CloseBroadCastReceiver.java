/*
 * Broadcast receiver that, when triggered, detaches the account-status content observer from the
 * application's ContentResolver and then finishes every task tracked by ActivityStackManager. A
 * null context returns before either step.
 */
package com.platform.account.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.app.UcContentObserver;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;

public class CloseBroadCastReceiver extends BroadcastReceiver {

    /**
     * The content authority comes from XorStrings.getPackageTag() when the class loads.
     */
    public static final Uri ACCOUNT_STATUS_URI = Uri.parse("content://" + XorStrings.getPackageTag() + "/DBAccountStatusEntity");

    public UcContentObserver accountStatusObserver;

    @Override
    public void onReceive(Context context, Intent intent){
        Logger2.log("CloseBroadCastReceiver", "onReceive");
        if(context == null){
            return;
        }
        Context appContext = context.getApplicationContext();
        appContext.getContentResolver().unregisterContentObserver(accountStatusObserver);
        ActivityStackManager.finishAllTasks();
    }
}
