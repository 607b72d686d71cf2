/*
 * Defines a Binder contract for querying NFC cards, removing one or all of them, reading a version
 * string and passing listeners across processes. A client gets an instance from Stub.asInterface.
 * Across processes, each call writes the descriptor token, its arguments and a fixed numeric code
 * into a Parcel. On the receiving side, Stub.onTransact checks the token, rebuilds the arguments,
 * calls the implementation and writes a no-exception header, plus the version string for
 * queryVersion. When the remote side returns false from transact, proxies fall back to one
 * process-wide default implementation, set once through setDefaultImpl.
 */
package com.nearme.wallet.remove.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method is tied to one fixed transaction code, and each one declares RemoteException
 * because the call may cross a process boundary.
 */
public interface IRemoveNfcCardInterface extends IInterface {
    void doAnyAction(Bundle bundle) throws RemoteException;

    void getOpenWalletDpLink(IGetDpLinklistener listener) throws RemoteException;

    void queryNfcCard() throws RemoteException;

    String queryVersion() throws RemoteException;

    void registerQueryListener(IQueryNfcCardistener listener) throws RemoteException;

    void registerRemoveListener(IRemoveNfcCardistener listener) throws RemoteException;

    void removeAllCardFromDevice() throws RemoteException;

    void removeNfcCardFromDevice(Bundle bundle) throws RemoteException;

    void unRegisterDpLinkListener(IGetDpLinklistener listener) throws RemoteException;

    void unRegisterQueryListener(IQueryNfcCardistener listener) throws RemoteException;

    void unRegisterRemoveListener(IRemoveNfcCardistener listener) throws RemoteException;

    /**
     * Implementations subclass this and supply the interface methods; the same object then serves
     * as the Binder handed to other processes.
     */
    abstract class Stub extends Binder implements IRemoveNfcCardInterface {
        /**
         * Every request starts with this token and enforceInterface checks it; the methods below
         * repeat it as a literal, so all copies must stay identical or every call fails the token
         * check.
         */
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface";
        /**
         * The proxy passes these numbers as literals to transact, and onTransact switches on
         * literals too, so renumbering a call means changing all three places together.
         */
        static final int TRANSACTION_doAnyAction = 9;
        static final int TRANSACTION_getOpenWalletDpLink = 10;
        static final int TRANSACTION_queryNfcCard = 2;
        static final int TRANSACTION_queryVersion = 1;
        static final int TRANSACTION_registerQueryListener = 3;
        static final int TRANSACTION_registerRemoveListener = 7;
        static final int TRANSACTION_removeAllCardFromDevice = 6;
        static final int TRANSACTION_removeNfcCardFromDevice = 5;
        static final int TRANSACTION_unRegisterDpLinkListener = 11;
        static final int TRANSACTION_unRegisterQueryListener = 4;
        static final int TRANSACTION_unRegisterRemoveListener = 8;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is how asInterface avoids marshalling for callers in the
            // same process.
            this.attachInterface(this, "com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
        }

        /**
         * Gives null for a null binder, and the object itself when it lives in this process and
         * implements the interface; any other binder is wrapped in a new proxy on each call.
         */
        public static IRemoveNfcCardInterface asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
            if(localInterface != null && localInterface instanceof IRemoveNfcCardInterface) {
                return (IRemoveNfcCardInterface)localInterface;
            }

            NfcCardInterfaceProxy proxy = new NfcCardInterfaceProxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself wherever a binder is needed, for
            // example in writeStrongBinder.
            return this;
        }

        /**
         * Every proxy method reads this when the remote side does not handle a transaction code.
         */
        public static IRemoveNfcCardInterface getDefaultImpl() {
            return NfcCardInterfaceProxy.defaultImpl;
        }

        /**
         * Only one default is accepted: a second call throws even if its argument is null, while a
         * null argument before any default is set returns false and leaves the default unset.
         */
        public static boolean setDefaultImpl(IRemoveNfcCardInterface impl) {
            if(NfcCardInterfaceProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if(impl != null) {
                NfcCardInterfaceProxy.defaultImpl = impl;
                return true;
            }

            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The bundle-carrying cases share this variable; it stays null when the sender's
            // presence flag is 0.
            Bundle bundle = null;
            switch(code) {
                case 1: {
                    // enforceInterface rejects a request whose leading token is not this
                    // descriptor, so a parcel written for another interface cannot reach the
                    // implementation.
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    String version = this.queryVersion();
                    // The exception header must come before the string, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.queryNfcCard();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // The listener arrives as a raw binder and asInterface turns it back into a
                    // listener; a null listener sent by the proxy comes through as null.
                    this.registerQueryListener(com.nearme.wallet.remove.aidl.IQueryNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.unRegisterQueryListener(com.nearme.wallet.remove.aidl.IQueryNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // A leading int says whether a bundle follows. For example, a proxy call with
                    // a null bundle writes 0, so nothing more is read and removeNfcCardFromDevice
                    // receives null.
                    if(data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    this.removeNfcCardFromDevice(bundle);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.removeAllCardFromDevice();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.registerRemoveListener(com.nearme.wallet.remove.aidl.IRemoveNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.unRegisterRemoveListener(com.nearme.wallet.remove.aidl.IRemoveNfcCardistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // This uses the same presence flag that the proxy's doAnyAction writes before
                    // its bundle.
                    if(data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }

                    this.doAnyAction(bundle);
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // The reply for this code carries only the exception header, so any data for
                    // the caller has to travel through the listener passed here.
                    this.getOpenWalletDpLink(com.nearme.wallet.remove.aidl.IGetDpLinklistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    this.unRegisterDpLinkListener(com.nearme.wallet.remove.aidl.IGetDpLinklistener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 1598968902: {
                    // INTERFACE_TRANSACTION: reply with the descriptor
                    reply.writeString("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    return true;
                }
                default: {
                    // Codes not listed above go to Binder's own handling, which returns false for
                    // codes it does not know; the calling proxy then uses the default
                    // implementation if one is set.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * This is the client-side object that forwards each call over the remote binder;
         * asInterface creates it only when the binder is not local.
         */
        public static final class NfcCardInterfaceProxy implements IRemoveNfcCardInterface {
            /**
             * This field is static, so one fallback serves every proxy in the process;
             * Stub.setDefaultImpl assigns it at most once.
             */
            public static IRemoveNfcCardInterface defaultImpl;
            /**
             * asInterface assigns this right after construction. Every method dereferences it, so
             * a proxy built any other way must have it set before use.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                // This returns the remote binder, not the proxy, so passing the proxy on to
                // another process sends the original binder.
                return this.remote;
            }

            @Override
            public final void doAnyAction(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // A 1 or 0 flag precedes the bundle so the receiving Stub can tell a null
                    // bundle from an empty one.
                    if(bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // When transact returns true, the remote side handled code 9 and readException
                    // rethrows any exception it reported. A false return with no default also ends
                    // here; only a false return with a default set sends the call to the default
                    // implementation.
                    if(this.remote.transact(9, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().doAnyAction(bundle);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void getOpenWalletDpLink(IGetDpLinklistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // A null listener is sent as a null binder, which the Stub turns back into
                    // null.
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    if(this.remote.transact(10, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().getOpenWalletDpLink(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void queryNfcCard() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // Only the token is written; code 2 selects queryNfcCard in onTransact, and
                    // nothing but the exception header comes back.
                    if(this.remote.transact(2, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().queryNfcCard();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String queryVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // This test is the reverse of the other methods. Only an unhandled code with a
                    // default set delegates; every other outcome reads the reply.
                    if(!this.remote.transact(1, data, reply, 0) && IRemoveNfcCardInterface.Stub.getDefaultImpl() != null) {
                        return IRemoveNfcCardInterface.Stub.getDefaultImpl().queryVersion();
                    }

                    reply.readException();
                    // This reads the string written by case 1 of onTransact; the read order must
                    // match the order the Stub wrote the header and the string.
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerQueryListener(IQueryNfcCardistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    // Code 3 pairs with case 3 in onTransact, which rebuilds the listener through
                    // IQueryNfcCardistener.Stub.asInterface.
                    if(this.remote.transact(3, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().registerQueryListener(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerRemoveListener(IRemoveNfcCardistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    // Code 7 pairs with case 7, which rebuilds the listener through
                    // IRemoveNfcCardistener.Stub.asInterface.
                    if(this.remote.transact(7, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().registerRemoveListener(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeAllCardFromDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // Nothing beyond the exception header comes back for code 6, so success shows
                    // only as readException not throwing.
                    if(this.remote.transact(6, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().removeAllCardFromDevice();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeNfcCardFromDevice(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    // This writes the same presence flag as doAnyAction, which case 5 reads before
                    // deciding whether to rebuild a bundle.
                    if(bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    if(this.remote.transact(5, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().removeNfcCardFromDevice(bundle);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unRegisterDpLinkListener(IGetDpLinklistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    // Code 11 pairs with case 11 in onTransact, which rebuilds the listener
                    // through IGetDpLinklistener.Stub.asInterface.
                    if(this.remote.transact(11, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterDpLinkListener(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unRegisterQueryListener(IQueryNfcCardistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    // Code 4 pairs with case 4, the counterpart of registerQueryListener on code
                    // 3.
                    if(this.remote.transact(4, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterQueryListener(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unRegisterRemoveListener(IRemoveNfcCardistener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface");
                    if(listener != null) {
                        binder = listener.asBinder();
                    }

                    data.writeStrongBinder(binder);
                    // Code 8 pairs with case 8, the counterpart of registerRemoveListener on code
                    // 7.
                    if(this.remote.transact(8, data, reply, 0) || IRemoveNfcCardInterface.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardInterface.Stub.getDefaultImpl().unRegisterRemoveListener(listener);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
