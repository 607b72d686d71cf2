/*
 * Receives the result Intent sent back over Binder and hands it to its ServiceProxy. onResult2
 * stores the Intent in the proxy's result field and then releases resultSignal, so a thread
 * waiting on that semaphore can read it.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.jalrovik.fido.Logger2;

public final class ServiceResultListener extends IFidoResponseListener.IFidoResponseListenerStub {

    public final ServiceProxy proxy;

    public ServiceResultListener(ServiceProxy paramServiceProxy) {
        this.proxy = paramServiceProxy;
    }

    @Override
    public final void onResult2(Intent paramIntent)
            throws RemoteException {
        Logger2.info("ServiceProxy", "process onResult()");
        ServiceProxy localServiceProxy = this.proxy;
        localServiceProxy.result = paramIntent;
        localServiceProxy.resultSignal.release();
    }
}
