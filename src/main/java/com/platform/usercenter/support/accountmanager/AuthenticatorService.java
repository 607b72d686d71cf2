/*
 * Android service that returns the binder of an AccountAuthenticator built in onCreate. Each
 * lifecycle callback reports itself to ServiceInjector with the same three labels before running
 * the Service base behavior.
 */
package com.platform.usercenter.support.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.platform.usercenter.tracker.inject.ServiceInjector;

public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Common", "AuthenticatorService");
        // authenticator is set in onCreate, which the framework runs before any bind, so it is
        // non-null by the time this is called.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Common", "AuthenticatorService");
        super.onCreate();
        // Built after super.onCreate and kept for the service's lifetime; every bind asks this one
        // instance for its binder.
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Common", "AuthenticatorService");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Common", "AuthenticatorService");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Common", "AuthenticatorService");
        return super.onUnbind(intent);
    }
}
