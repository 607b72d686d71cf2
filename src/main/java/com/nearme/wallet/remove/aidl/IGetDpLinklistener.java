/*
 * Binder callback interface that carries one Bundle across processes. A caller on the other side
 * gets a Proxy from Stub.asInterface. The Proxy's queryDpLinkCallback writes the interface token,
 * a presence flag and the bundle into a Parcel, then makes a synchronous transact. On the
 * receiving side, Stub.onTransact checks the token, rebuilds the bundle (or null when the flag is
 * 0) and calls the implementation's queryDpLinkCallback. The write order in Proxy and the read
 * order in onTransact must stay identical, because the parcel carries no field names.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the wallet service answers a request for the deep link that opens the
 * wallet (keys of the bundle: walletLink, status, code, msg).
 */
public interface IGetDpLinklistener extends IInterface {

    void queryDpLinkCallback(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IGetDpLinklistener {
        /**
         * Written first by the Proxy and checked by enforceInterface, so both processes must use
         * the same string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IGetDpLinklistener";
        static final int TRANSACTION_queryDpLinkCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, queryLocalInterface finds the implementation and
         * it is returned directly, so parceling is skipped; otherwise the remote binder is wrapped
         * in a Proxy; a null binder gives null.
         */
        public static IGetDpLinklistener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IGetDpLinklistener) {
                return (IGetDpLinklistener) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryDpLinkCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int flag written by the Proxy says whether a bundle follows: non-zero
                    // means one is parsed, 0 means the callback receives null.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.queryDpLinkCallback(bundle);
                    // Marks the reply as successful, so the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IGetDpLinklistener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void queryDpLinkCallback(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for onTransact to finish;
                    // readException then rethrows any exception the other side wrote into the
                    // reply.
                    remote.transact(TRANSACTION_queryDpLinkCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
