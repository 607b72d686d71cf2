/*
 * Hand-written Binder plumbing for a single call: on the caller side the Proxy writes the
 * interface token, then a presence flag and body for the request and then for the callback, and
 * transacts. On the receiving side the Stub checks the token, reads the same flags in the same
 * order and calls execute on the implementation. Both sides share the descriptor and the
 * transaction code, so adding a method needs a new code and matching write and read order in Proxy
 * and Stub.
 */
package com.platform.usercenter.account.ams.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * Binder interface the account app hands to SDK callers: each call carries one
 * {@link IpcRequest}, and its result comes back through the given {@link ResultReceiver}.
 */
public interface IAmsBinder extends IInterface {

    /**
     * The request or the callback arrives as null when the caller passed null, because the wire
     * format marks each one with a flag.
     */
    void execute(IpcRequest request, ResultReceiver callback) throws RemoteException;

    /**
     * Server side: unmarshals incoming calls and hands them to {@link #execute}.
     */
    abstract class Stub extends Binder implements IAmsBinder {
        /**
         * Proxy writes this token and Stub checks it; if the two differ, enforceInterface rejects
         * the call.
         */
        private static final String DESCRIPTOR = "com.platform.usercenter.account.ams.ipc.IAmsBinder";
        /**
         * The only call code; FIRST_CALL_TRANSACTION is the lowest code an app may use for its own
         * calls.
         */
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // asInterface in the same process returns it directly and skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives the local object when the binder lives in this process, otherwise a proxy that
         * marshals the calls.
         */
        public static IAmsBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAmsBinder) {
                return (IAmsBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's request for the descriptor, answered
            // without calling execute.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_execute) {
                // Throws SecurityException when the token written by the caller is not this
                // descriptor.
                data.enforceInterface(DESCRIPTOR);
                // A flag of 0 means null; the reading order must match Proxy.execute, with the
                // request first and then the callback.
                IpcRequest request = data.readInt() != 0 ? IpcRequest.CREATOR.createFromParcel(data) : null;
                ResultReceiver callback = data.readInt() != 0 ? ResultReceiver.CREATOR.createFromParcel(data) : null;
                execute(request, callback);
                // The reply parcel is null for one-way transactions, so the no-exception marker is
                // written only when a reply exists.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Any other code falls through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAmsBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void execute(IpcRequest request, ResultReceiver callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub checks it before reading anything
                    // else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callback != null) {
                        data.writeInt(1);
                        callback.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A flags value of 0 makes this a blocking call until execute returns on the
                    // other side; the result itself travels through the callback, not through
                    // reply.
                    remote.transact(TRANSACTION_execute, data, reply, 0);
                    // Rethrows an exception the Stub side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // The recycle calls sit in finally, so both pooled parcels are returned even
                    // when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
