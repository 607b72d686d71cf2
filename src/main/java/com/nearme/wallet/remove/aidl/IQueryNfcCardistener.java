/*
 * Binder callback that carries a Bundle plus a list of RemoveNfcCardBean between processes. The
 * Proxy writes the token, a bundle presence flag, the bundle and then the typed list, and makes a
 * synchronous transact. Stub.onTransact reads these back in the same order and hands both to the
 * implementation. Adding or reordering a field means changing Proxy and onTransact together. The
 * element type is read through RemoveNfcCardBean.CREATOR, so both sides need the same bean class.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nearme.wallet.remove.bean.RemoveNfcCardBean;

import java.util.List;

/**
 * Callback through which the wallet service answers a query of the NFC cards that must be removed
 * before logout: the bundle carries status, code, msg, walletLink and the deal times, the list the
 * cards.
 */
public interface IQueryNfcCardistener extends IInterface {

    void queryNfcCardCallback(Bundle bundle, List<RemoveNfcCardBean> list) throws RemoteException;

    abstract class Stub extends Binder implements IQueryNfcCardistener {
        /**
         * Token written first by the Proxy and checked by enforceInterface; both sides must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IQueryNfcCardistener";
        static final int TRANSACTION_queryNfcCardCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the same-process implementation found by queryLocalInterface, skipping
         * parceling; otherwise a Proxy around the remote binder; null for a null binder.
         */
        public static IQueryNfcCardistener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IQueryNfcCardistener) {
                return (IQueryNfcCardistener) localInterface;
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
                case TRANSACTION_queryNfcCardCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Reads the length written by writeTypedList; a null list sent by the Proxy
                    // arrives as null, not as an empty list.
                    List<RemoveNfcCardBean> list = data.createTypedArrayList(RemoveNfcCardBean.CREATOR);
                    this.queryNfcCardCallback(bundle, list);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IQueryNfcCardistener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void queryNfcCardCallback(Bundle bundle, List<RemoveNfcCardBean> list) throws RemoteException {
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
                    // Written after the bundle to match the read order in onTransact.
                    data.writeTypedList(list);
                    // Flags 0 makes this a two-way call that blocks until onTransact returns;
                    // readException rethrows a remote exception.
                    remote.transact(TRANSACTION_queryNfcCardCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
