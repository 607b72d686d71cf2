/*
 * Receives the result Intent sent back over Binder and hands it to the AccountServiceProxy it was
 * built with. onResult2 stores the Intent in the proxy's result field and then releases
 * resultSignal, so a thread waiting on that semaphore wakes and can read it.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.jalrovik.fido.Logger2;

public final class AccountResultListener extends IFidoResponseListener.IFidoResponseListenerStub {
    public final AccountServiceProxy proxy;

    public AccountResultListener(AccountServiceProxy paramAccountServiceProxy) {
        this.proxy = paramAccountServiceProxy;
    }

    @Override
    public final void onResult2(Intent paramIntent)
            throws RemoteException {
        Logger2.info("AccountServiceProxy", "process onResult()");
        AccountServiceProxy localAccountServiceProxy = this.proxy;
        localAccountServiceProxy.result = paramIntent;
        localAccountServiceProxy.resultSignal.release();
    }
}
