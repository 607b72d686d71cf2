/*
 * Holds one binding to the account service and turns its callbacks into state that a waiting
 * thread can read. onServiceConnected stores the IFidoAccount in the volatile account field and
 * releases connectSignal. The failure and disconnect callbacks clear connected, and
 * onServiceDisconnected also wakes a thread blocked on resultSignal. Both semaphores start null,
 * so the code that binds must set connectSignal before the connection callback runs and
 * resultSignal before a result or a disconnect arrives.
 */
package com.normelia.fido2.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.jalrovik.fido.Logger2;

import java.util.concurrent.Semaphore;

public final class AccountServiceProxy implements ServiceConnection {
    public final Context appContext;
    public final Intent bindIntent;
    public volatile IFidoAccount account;
    public volatile boolean connected;
    public Semaphore connectSignal = null;
    public Intent result;
    public Semaphore resultSignal = null;

    public AccountServiceProxy(Context appContext, Intent bindIntent) {
        this.appContext = appContext.getApplicationContext();
        this.bindIntent = bindIntent;
    }

    public final void onBindingDied(ComponentName componentName) {
        Logger2.error("AccountServiceProxy", "onBindingDied()");
        this.connected = false;

    }

    public final void onNullBinding(ComponentName componentName) {
        Logger2.error("AccountServiceProxy", "onNullBinding()");
        this.connected = false;
        // A null binding delivers no service object, so the connection is released and account is
        // cleared; connectSignal is not released on this path.
        this.appContext.unbindService(this);
        this.account = null;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger2.info("AccountServiceProxy", new StringBuilder().append("onServiceConnected() ").append(componentName.toString()).toString());
        this.connected = true;
        int defaultCode = IFidoAccount.IFidoAccountStub.DEFAULT_CODE;
        IFidoAccount localAccount;
        if (iBinder == null) {
            localAccount = null;
        } else {
            // Use the local object when bound in-process, otherwise wrap the remote binder
            IInterface localIInterface = iBinder.queryLocalInterface("org.fidoalliance.aidl.IFIDOAccount");
            localAccount = (localIInterface != null) && (localIInterface instanceof IFidoAccount)
                    ? (IFidoAccount) localIInterface
                    : new IFidoAccount.IFidoAccountStub.IFidoAccountProxy(iBinder);
        }
        this.account = localAccount;
        this.connectSignal.release();
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        Logger2.error("AccountServiceProxy", "onServiceDisconnected()");
        this.connected = false;
        // Releasing only when a thread is queued wakes a caller whose result will not come, with
        // result left unchanged, and adds no spare permit when nobody waits.
        if ((this.resultSignal != null) && (this.resultSignal.hasQueuedThreads())) this.resultSignal.release();

    }
}
