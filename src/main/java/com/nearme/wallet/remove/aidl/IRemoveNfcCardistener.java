/*
 * Defines a Binder callback contract that carries a removal progress bundle, a removal result
 * bundle and a list of RemoveNfcCardBean objects; a Stub receives the calls and a proxy sends
 * them. The proxy writes the descriptor token, then either a presence-flagged Bundle or a typed
 * list, and transacts with code 1, 2 or 3. onTransact checks the token, rebuilds the argument and
 * calls the matching method. IRemoveNfcCardInterface receives these callbacks as binders in its
 * register and unregister calls and rebuilds them with this Stub's asInterface. When transact
 * returns false, proxies fall back to a process-wide default set once through setDefaultImpl.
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

public interface IRemoveNfcCardistener extends IInterface {
    void removeCallbackList(List<RemoveNfcCardBean> list) throws RemoteException;

    void removeNfcCardProgress(Bundle bundle) throws RemoteException;

    void removeNfcCardResult(Bundle bundle) throws RemoteException;

    /**
     * Code that wants the callbacks subclasses this; the constructor registers the object under
     * the descriptor, so asInterface returns it directly in the same process.
     */
    abstract class Stub extends Binder implements IRemoveNfcCardistener {
        private static final String DESCRIPTOR = "com.nearme.wallet.remove.aidl.IRemoveNfcCardistener";
        /**
         * The proxy and onTransact both use these numbers as literals, so any change has to be
         * made on both sides.
         */
        static final int TRANSACTION_removeCallbackList = 3;
        static final int TRANSACTION_removeNfcCardProgress = 1;
        static final int TRANSACTION_removeNfcCardResult = 2;

        public Stub() {
            this.attachInterface(this, "com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
        }

        /**
         * Gives null for a null binder, and the local object when it is in this process; any other
         * binder is wrapped in a new proxy on each call.
         */
        public static IRemoveNfcCardistener asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
            if(localInterface != null && localInterface instanceof IRemoveNfcCardistener) {
                return (IRemoveNfcCardistener)localInterface;
            }

            NfcCardistenerProxy proxy = new NfcCardistenerProxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IRemoveNfcCardistener getDefaultImpl() {
            return NfcCardistenerProxy.defaultImpl;
        }

        /**
         * The same one-shot rule as the other interface applies: a second call throws, and a null
         * argument before any default is set returns false.
         */
        public static boolean setDefaultImpl(IRemoveNfcCardistener impl) {
            if(NfcCardistenerProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if(impl != null) {
                NfcCardistenerProxy.defaultImpl = impl;
                return true;
            }

            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The two bundle cases share this variable; it stays null when the presence flag read
            // from the parcel is 0.
            Bundle bundle = null;
            // Dispatch is nested. Code 1 skips to the progress handler at the end, code 2 drops
            // out of the inner block to the result handler, and code 3 is handled inline; any
            // other code is either the descriptor query or passed on to Binder.
            if(code != 1) {
                if(code != 2) {
                    if(code == 3) {
                        data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                        // createTypedArrayList rebuilds each element with
                        // RemoveNfcCardBean.CREATOR, in the order writeTypedList wrote them; a
                        // null list from the proxy arrives as null.
                        this.removeCallbackList(data.createTypedArrayList(RemoveNfcCardBean.CREATOR));
                        reply.writeNoException();
                        return true;
                    }
                    else if(code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    else {
                        // INTERFACE_TRANSACTION: reply with the descriptor
                        reply.writeString("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                        return true;
                    }
                }

                data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                // Code 2 reads the same presence flag that removeNfcCardResult writes in the
                // proxy.
                if(data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                }

                this.removeNfcCardResult(bundle);
                reply.writeNoException();
                return true;
            }

            data.enforceInterface("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
            if(data.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(data);
            }

            this.removeNfcCardProgress(bundle);
            reply.writeNoException();
            return true;
        }

        public static final class NfcCardistenerProxy implements IRemoveNfcCardistener {
            public static IRemoveNfcCardistener defaultImpl;
            /**
             * asInterface assigns this after construction; every callback sends through it.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void removeCallbackList(List<RemoveNfcCardBean> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                    // writeTypedList writes a count and then each bean, and a null list is encoded
                    // so that the Stub receives null rather than an empty list.
                    data.writeTypedList(list);
                    // When transact returns true, or no default is set, readException rethrows any
                    // error the receiver reported; only an unhandled code with a default set
                    // delegates.
                    if(this.remote.transact(3, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeCallbackList(list);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeNfcCardProgress(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                    // A 1 or 0 flag precedes the bundle so the receiver can tell a null bundle
                    // from an empty one.
                    if(bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    if(this.remote.transact(1, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeNfcCardProgress(bundle);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void removeNfcCardResult(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.nearme.wallet.remove.aidl.IRemoveNfcCardistener");
                    if(bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    if(this.remote.transact(2, data, reply, 0) || IRemoveNfcCardistener.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    IRemoveNfcCardistener.Stub.getDefaultImpl().removeNfcCardResult(bundle);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
