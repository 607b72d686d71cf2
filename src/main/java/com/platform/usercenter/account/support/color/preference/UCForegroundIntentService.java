package com.platform.usercenter.account.support.color.preference;

import android.app.IntentService;
import android.app.Service;

import com.platform.account.base.notifacation.NotificationHelper;

/**
 * IntentService that runs in the foreground with the account's ongoing notification while it
 * works, so that it may be started from the background.
 */
public abstract class UCForegroundIntentService extends IntentService {

    public UCForegroundIntentService(String name) {
        super(name);
    }

    /**
     * Puts the service in the foreground with the ongoing notification of the account
     * ({@link NotificationHelper#startForeGroundInternal(Service)}).
     */
    public static void startForeGroundInternal(Service service) {
        NotificationHelper.startForeGroundInternal(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGroundInternal(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also removes the ongoing notification.
        stopForeground(true);
    }
}
