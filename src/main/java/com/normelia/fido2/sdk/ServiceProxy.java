/*
 * Holds one binding to the operation service and turns its callbacks into state that a waiting
 * thread can read. onServiceConnected stores the IFidoOperation in the volatile service field and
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

public final class ServiceProxy implements ServiceConnection {
    public final Context appContext;
    public final Intent bindIntent;
    public Intent result;
    public Semaphore resultSignal = null;
    public Semaphore connectSignal = null;
    public volatile IFidoOperation service;
    public volatile boolean connected;

    public ServiceProxy(Context appContext, Intent bindIntent) {
        this.appContext = appContext.getApplicationContext();
        this.bindIntent = bindIntent;
    }

    public final void onBindingDied(ComponentName componentName) {
        Logger2.error("ServiceProxy", "onBindingDied()");
        this.connected = false;
    }

    public final void onNullBinding(ComponentName componentName) {
        Logger2.error("ServiceProxy", "onNullBinding()");
        this.connected = false;
        // A null binding delivers no service object, so the connection is released and service is
        // cleared; connectSignal is not released on this path.
        this.appContext.unbindService(this);
        this.service = null;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger2.info("ServiceProxy", new StringBuilder().append("onServiceConnected() ").append(componentName.toString()).toString());
        this.connected = true;
        int defaultCode = IFidoOperation.IFidoOperationStub.DEFAULT_CODE;
        IFidoOperation localService;
        if (iBinder == null) {
            localService = null;
        } else {
            // Use the local object when bound in-process, otherwise wrap the remote binder
            IInterface localIInterface = iBinder.queryLocalInterface("org.fidoalliance.aidl.IFIDOOperation");
            localService = (localIInterface != null) && (localIInterface instanceof IFidoOperation)
                    ? (IFidoOperation) localIInterface
                    : new IFidoOperation.IFidoOperationStub.IFidoOperationProxy(iBinder);
        }
        this.service = localService;
        this.connectSignal.release();
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        Logger2.error("ServiceProxy", "onServiceDisconnected()");
        this.connected = false;
        // Releasing only when a thread is queued wakes a caller whose result will not come, with
        // result left unchanged, and adds no spare permit when nobody waits.
        if ((this.resultSignal != null) && (this.resultSignal.hasQueuedThreads())) this.resultSignal.release();
    }
}
