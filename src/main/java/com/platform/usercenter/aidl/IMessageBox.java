/*
 * Calls cross process boundaries as parcels. On the caller side, a Proxy method writes the
 * interface token and then its arguments, sends them under one transaction code per method, and
 * reads back either an exception or a String. On the service side, onTransact checks the token,
 * reads the arguments in the same order, calls the implementation and writes back its answer. Each
 * method's write order in Proxy must match the read order in onTransact, or the arguments are
 * misread.
 */
package com.platform.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the message box service: other apps insert, update and delete message box
 * entries, each given as JSON text, and receive a JSON answer. Written in the form that the aidl
 * tool generates: {@link Stub} is the service side, {@link Stub#asInterface} gives the caller side.
 */
public interface IMessageBox extends IInterface {

    /**
     * Both sides write and check this token. If one side's token differs, enforceInterface throws
     * SecurityException and the call fails.
     */
    String DESCRIPTOR = "com.platform.usercenter.aidl.IMessageBox";

    String insert(String entity) throws RemoteException;

    /**
     * The flag crosses the binder as the int 1 or 0.
     */
    String insertByVersion(String entity, int version, boolean flag) throws RemoteException;

    String update(String entity) throws RemoteException;

    String delete(String entity) throws RemoteException;

    abstract class Stub extends Binder implements IMessageBox {

        /**
         * These codes select the method on the service side, so their offsets must be the same in
         * the service app and in every caller app.
         */
        static final int TRANSACTION_insert = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_insertByVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_delete = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder: the local object in the same process, a proxy otherwise;
         * null for a null binder.
         */
        public static IMessageBox asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This is non-null only for a binder living in this process. Calls on it then go
            // straight to the object, with no parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageBox) {
                return (IMessageBox) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This is the system's request for the descriptor. It is answered without an interface
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            String result;
            switch (code) {
                case TRANSACTION_insert:
                    data.enforceInterface(DESCRIPTOR);
                    result = insert(data.readString());
                    break;
                case TRANSACTION_insertByVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String entity = data.readString();
                    int version = data.readInt();
                    // Any nonzero int reads as true, which mirrors the 1 or 0 that Proxy writes.
                    boolean flag = data.readInt() != 0;
                    result = insertByVersion(entity, version, flag);
                    break;
                }
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    result = update(data.readString());
                    break;
                case TRANSACTION_delete:
                    data.enforceInterface(DESCRIPTOR);
                    result = delete(data.readString());
                    break;
                default:
                    // Unknown codes get Binder's own handling, and nothing is written to the reply
                    // here.
                    return super.onTransact(code, data, reply, flags);
            }
            // The exception header comes before the string because Proxy's readException consumes
            // it before readString.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static final class Proxy implements IMessageBox {

            /**
             * This is the service's binder. Every method of the proxy transacts on it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String insert(String entity) throws RemoteException {
                // Each method obtains a fresh parcel and hands its ownership to call, which
                // recycles it.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(entity);
                return call(TRANSACTION_insert, data);
            }

            @Override
            public String insertByVersion(String entity, int version, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(entity);
                data.writeInt(version);
                data.writeInt(flag ? 1 : 0);
                return call(TRANSACTION_insertByVersion, data);
            }

            @Override
            public String update(String entity) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(entity);
                return call(TRANSACTION_update, data);
            }

            @Override
            public String delete(String entity) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(entity);
                return call(TRANSACTION_delete, data);
            }

            /** Sends the call and reads the String answer; recycles both parcels. */
            private String call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make a two-way call, so transact blocks until the service has
                    // replied.
                    remote.transact(code, data, reply, 0);
                    // If the service wrote an exception into the reply, this rethrows it here, and
                    // no string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
