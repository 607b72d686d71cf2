/*
 * Binds a remote service for an AlertInfo. On connect it stores the IRemoteService proxy,
 * registers the AlertInfo's death recipient and notifies a thread waiting on its lock. On
 * disconnect it clears the proxy.
 */
package com.jalrovik.tasks2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrovik.account.CommonHelper;

import remote.service.api.IRemoteService;

public final class RemoteServiceConnection implements ServiceConnection {
    public final AlertInfo service;

    public RemoteServiceConnection(AlertInfo alertInfo) {
        this.service = alertInfo;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.service.remoteService = IRemoteService.Stub.asInterface(iBinder);
        try {
            iBinder.linkToDeath(this.service.deathRecipient, 0);
        } catch (RemoteException e) {
            CommonHelper.logException("1028", e);
        } catch (Exception e) {
            CommonHelper.logException("1067", e);
        }
        // Wake up threads waiting for the binding
        synchronized (this.service.lock) {
            // notify wakes only one waiter. It runs even if linkToDeath failed, in which case the
            // proxy is set but the service's death goes unobserved.
            this.service.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.service.remoteService = null;
    }
}
