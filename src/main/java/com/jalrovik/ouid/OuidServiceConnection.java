/*
 * Links IdentifierCollector to the remote identifier service. On connect it stores the service
 * interface on the owner, registers the owner's death recipient, and wakes a thread waiting on the
 * owner's lock; on disconnect it clears the reference.
 */
package com.jalrovik.ouid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrovik.account.CommonHelper;

import ouid.remote.aidl.InterfaceStubs;

public final class OuidServiceConnection implements ServiceConnection {
    public final IdentifierCollector owner;

    public OuidServiceConnection(IdentifierCollector identifierCollector) {
        this.owner = identifierCollector;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.service = InterfaceStubs.Stub.asInterface(service);
        try {
            service.linkToDeath(this.owner.deathRecipient, 0);
        } catch (RemoteException e) {
            CommonHelper.logException("1076", e);
        } catch (Exception e2) {
            CommonHelper.logException("1077", e2);
        }
        // The service is stored before notify, so the woken thread finds it set. Because link
        // failures are only logged, the wake-up still happens, and notify wakes a single waiter.
        synchronized (this.owner.lock) {
            this.owner.lock.notify();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.service = null;
    }
}
