/*
 * Reports every received broadcast to BroadcastInjector and logs its action. On a locale change,
 * it hands the locale tag from FoldUtils to MsgBoxLanguageHelper; every other action is only
 * logged.
 */
package com.platform.usercenter.msgbox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.language.MsgBoxLanguageHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.device.FoldUtils;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

public class LocalChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "LocalChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "LocalChangedReceiver", intent);
        Logger2.logInfo(TAG, "action : " + intent.getAction());
        // Calls equals on the action, so the action must not be null at this point.
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            MsgBoxLanguageHelper.onLocaleChanged(context, FoldUtils.getLocaleTag());
        }
    }
}
