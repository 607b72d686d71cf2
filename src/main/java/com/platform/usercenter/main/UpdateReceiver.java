/*
 * Runs the startup handler when the system reports that this app was replaced or that the device
 * finished booting. Any other broadcast is only logged at debug level. Exceptions thrown while
 * handling are caught and logged, so none escape onReceive.
 */
package com.platform.usercenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.startup.StartupHandler;

/**
 * 广播监听
 */
@Keep
public class UpdateReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateHelper";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Calling equalsIgnoreCase on the constants means a null action simply fails both
            // checks.
            if (Intent.ACTION_MY_PACKAGE_REPLACED.equalsIgnoreCase(intent.getAction())
                    || Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
                Logger2.info(TAG, "receive is found = " + intent.getAction());
                StartupHandler.onStartup(context);
            } else {
                Logger2.debug(TAG, "receiver is not found");
            }
        } catch (Exception e) {
            Logger2.info(TAG, "receiver is error = " + e.getMessage());
        }
    }
}
