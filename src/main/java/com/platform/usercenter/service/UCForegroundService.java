/*
 * Gives subclasses a service lifecycle that enters the foreground state when created and leaves it
 * when destroyed, with the foreground start handed to
 * UCForegroundIntentService.startForeGroundInternal. Every lifecycle callback first reports itself
 * to ServiceInjector under the same three tags, then runs the platform behaviour.
 */
package com.platform.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.usercenter.tracker.inject.ServiceInjector;

public abstract class UCForegroundService extends Service {

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "UCForegroundService");
        super.onCreate();
        // Runs after super.onCreate, so the service is fully created before it is promoted to the
        // foreground.
        UCForegroundIntentService.startForeGroundInternal(this);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "UCForegroundService");
        super.onDestroy();
        // Passing true also removes the foreground notification when the service stops.
        stopForeground(true);
        Logger2.print("service onDestroy "+this.getClass().getCanonicalName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "MsgBox", "UCForegroundService");
        // Returning null means no client can bind to a subclass unless that subclass overrides
        // this method.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "UCForegroundService");
        return super.onStartCommand(intent, flag, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "UCForegroundService");
        return super.onUnbind(intent);
    }
}
