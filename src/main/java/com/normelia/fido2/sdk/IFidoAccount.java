/*
 * Declares the account-service Binder interface and a client-side proxy that sends execute calls
 * to a remote binder. The proxy writes the interface token, a presence marker, the Intent and the
 * listener binder into one Parcel. It sends that Parcel as transaction 1 and recycles it in
 * finally, whether or not the call throws.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IFidoAccount extends IInterface {
    public abstract void execute(Intent paramIntent, AccountResultListener paramListener)
            throws RemoteException;

    static abstract class IFidoAccountStub extends Binder implements IFidoAccount {
        public static final int DEFAULT_CODE = 0;

        public static final class IFidoAccountProxy implements IFidoAccount {
            public final IBinder binder;

            public IFidoAccountProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }


            @Override
            public final void execute(Intent intent, AccountResultListener listener) throws RemoteException {
                Parcel localParcel = Parcel.obtain();
                try {
                    localParcel.writeInterfaceToken("org.fidoalliance.aidl.IFIDOAccount");
                    // The 1 marks a present Intent; the response-listener stub uses the same
                    // marker and checks readInt() != 0 before it reads one.
                    localParcel.writeInt(1);
                    intent.writeToParcel(localParcel, 0);
                    localParcel.writeStrongBinder(listener);
                    // No reply parcel is passed, so nothing is read back here; the outcome comes
                    // later through the listener's onResult2.
                    boolean bool = this.binder.transact(1, localParcel, null, 1);
                    if (!bool) {
                        int defaultCode = IFidoAccountStub.DEFAULT_CODE;
                    }
                    return;
                } finally {
                    localParcel.recycle();
                }
            }
        }
    }
}
