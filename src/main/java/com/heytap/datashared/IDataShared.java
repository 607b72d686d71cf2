/*
 * Defines a Binder IPC contract for checking, locating and deleting files by module and tag,
 * toggling debug mode, fetching a device string and starting a log export. On the service side,
 * Stub.onTransact checks the interface token and reads arguments in the order they were written.
 * It then calls the abstract implementation and writes a no-exception header before any result. On
 * the client side, Proxy writes the token and arguments, makes a blocking transact call, rethrows
 * any remote exception, then reads the result. Both sides must agree on the transaction codes and
 * on the exact field order in each parcel.
 */
package com.heytap.datashared;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IDataShared extends IInterface {
    boolean isFileExists(String module, String logTag) throws RemoteException;

    Uri getFilePath(String module, String logTag) throws RemoteException;

    boolean deleteFile(String module, String logTag) throws RemoteException;

    boolean deleteAllFiles(String module) throws RemoteException;

    void setDebug(String module, boolean debug) throws RemoteException;

    String getDeviceMessage(String message, int i) throws RemoteException;

    List<Uri> getAllFilePath(String module) throws RemoteException;

    void exportLog(String tag) throws RemoteException;


    abstract class Stub extends Binder implements IDataShared {
        /**
         * Transaction codes are the wire contract between Proxy and Stub; changing a value breaks
         * any peer built with the old number.
         */
        static final int TRANSACTION_isFileExists = 1;
        static final int TRANSACTION_getFilePath = 2;
        static final int TRANSACTION_deleteFile = 3;
        static final int TRANSACTION_deleteAllFiles = 4;
        static final int TRANSACTION_setDebug = 5;
        static final int TRANSACTION_getDeviceMessage = 6;
        static final int TRANSACTION_getAllFilePath = 7;
        static final int TRANSACTION_exportLog = 8;
        /**
         * Interface token written first in every request and checked by enforceInterface; it is
         * also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.heytap.datashared.IDataShared";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it in the
            // same process, so asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDataShared interface,
         * generating a proxy if needed.
         */
        public static IDataShared asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, and calls are then direct method
            // calls; a remote binder yields null, and a Proxy marshals every call instead.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also sends a local object of some other type, registered under
            // the same descriptor, down the Proxy path.
            if (iin == null || !(iin instanceof IDataShared)) {
                Proxy proxy = new Proxy();
                proxy.remote = binder;
                return proxy;
            }
            return (IDataShared) iin;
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
                case TRANSACTION_isFileExists:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString is module
                    // and the second is logTag, matching the order Proxy writes them.
                    boolean isFileExists = isFileExists(data.readString(), data.readString());
                    // The header must come before the result so that Proxy's readException
                    // consumes it before reading the value.
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; Proxy treats any nonzero value as true.
                    reply.writeInt(isFileExists ? 1 : 0);
                    return true;
                case TRANSACTION_getFilePath:
                    data.enforceInterface(DESCRIPTOR);
                    Uri pathUri = getFilePath(data.readString(), data.readString());
                    reply.writeNoException();
                    // A null Uri is sent as a single 0 flag; a non-null Uri is sent as 1 followed
                    // by its parcel form, which Proxy decodes with Uri.CREATOR.
                    if (pathUri != null) {
                        reply.writeInt(1);
                        pathUri.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_deleteFile:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isDelete = deleteFile(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(isDelete ? 1 : 0);
                    return true;
                case TRANSACTION_deleteAllFiles:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isCanDelete = deleteAllFiles(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isCanDelete ? 1 : 0);
                    return true;
                case TRANSACTION_setDebug:
                    data.enforceInterface(DESCRIPTOR);
                    // The debug flag arrives as an int, and any nonzero value means true.
                    setDebug(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDeviceMessage:
                    data.enforceInterface(DESCRIPTOR);
                    String deviceInfo = getDeviceMessage(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(deviceInfo);
                    return true;
                case TRANSACTION_getAllFilePath:
                    data.enforceInterface(DESCRIPTOR);
                    List<Uri> pathList = getAllFilePath(data.readString());
                    reply.writeNoException();
                    // writeTypedList writes a length and then each element; a null list goes out
                    // as length -1, which the Proxy reads back as null.
                    reply.writeTypedList(pathList);
                    return true;
                case TRANSACTION_exportLog:
                    data.enforceInterface(DESCRIPTOR);
                    exportLog(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements IDataShared {
            /**
             * Set by asInterface right after construction; every method calls transact on it, so a
             * Proxy built by other means must set it first.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isFileExists(String module, String logTag) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they go back even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean isFileExists;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    data.writeString(logTag);
                    // Flags 0 makes the call synchronous: it blocks until the service's onTransact
                    // returns and has filled reply.
                    remote.transact(TRANSACTION_isFileExists, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise it
                    // consumes the no-exception header so that the next read is the result.
                    reply.readException();
                    isFileExists = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isFileExists;
            }

            @Override
            public final Uri getFilePath(String module, String logTag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Uri pathUri;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    data.writeString(logTag);
                    remote.transact(TRANSACTION_getFilePath, data, reply, 0);
                    reply.readException();
                    // This reads the presence flag written by the Stub: 0 means the service
                    // returned null, so nothing follows.
                    if (reply.readInt() != 0) {
                        pathUri = Uri.CREATOR.createFromParcel(reply);
                    } else {
                        pathUri = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return pathUri;
            }

            @Override
            public final boolean deleteFile(String module, String logTag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean isDelete;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    data.writeString(logTag);
                    remote.transact(TRANSACTION_deleteFile, data, reply, 0);
                    reply.readException();
                    isDelete = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isDelete;
            }

            @Override
            public final boolean deleteAllFiles(String module) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean isDelete;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    remote.transact(TRANSACTION_deleteAllFiles, data, reply, 0);
                    reply.readException();
                    isDelete = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isDelete;
            }

            @Override
            public final void setDebug(String module, boolean debug) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    // The boolean is encoded as 1 or 0, which the Stub decodes as
                    // nonzero-equals-true.
                    data.writeInt(debug ? 1 : 0);
                    remote.transact(TRANSACTION_setDebug, data, reply, 0);
                    // No value comes back, but the reply is still read so that a service-side
                    // exception surfaces to the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getDeviceMessage(String message, int channel) throws RemoteException {
                String info;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // The int goes across unchanged and becomes the second argument of the
                    // service's getDeviceMessage.
                    data.writeInt(channel);
                    remote.transact(TRANSACTION_getDeviceMessage, data, reply, 0);
                    reply.readException();
                    info = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return info;
            }

            @Override
            public final List<Uri> getAllFilePath(String module) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<Uri> uriList;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(module);
                    remote.transact(TRANSACTION_getAllFilePath, data, reply, 0);
                    reply.readException();
                    // Returns null if the service sent a null list; otherwise it returns a new
                    // list with the Uris in the order they were sent.
                    uriList = reply.createTypedArrayList(Uri.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return uriList;
            }

            @Override
            public final void exportLog(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    remote.transact(TRANSACTION_exportLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
