/*
 * Binder IPC contract for a one-way style callback that carries a single Map between processes. A
 * sender wraps the remote IBinder with Stub.asInterface and gets a Proxy, whose
 * cloudServiceCallBack writes the interface token and the map into a Parcel and sends it under
 * TRANSACTION_cloudServiceCallBack. The receiver subclasses Stub; onTransact checks the token,
 * rebuilds the map and calls the subclass's cloudServiceCallBack. When the binder reports the
 * transaction as not handled, the proxy passes the call to a process-wide fallback that can be
 * installed once through setDefaultImpl. Default does nothing and has no binder.
 */
package com.heytap.cloud.sdk.base;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层回调接口定义
 */
public interface ICloudBaseCallBack extends android.os.IInterface {
    /**
     * Written as the interface token by the proxy and enforced by the stub, and also the key used
     * by attachInterface and queryLocalInterface, so both processes must use exactly this string.
     */
    String DESCRIPTOR = "com.heytap.cloud.sdk.base.ICloudBaseCallBack";

    /** Default implementation for ICloudBaseCallBack. */
    class Default implements ICloudBaseCallBack {
        @Override
        public void cloudServiceCallBack(Map params) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Default is not backed by any binder, so there is nothing to return.
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements ICloudBaseCallBack {
        /**
         * The code the proxy sends and the stub switches on; both sides must compute the same
         * value or calls fall through to Binder's default handling.
         */
        static final int TRANSACTION_cloudServiceCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * ICloudBaseCallBack interface,
         * generating a proxy if needed.
         */
        public static ICloudBaseCallBack asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // In the owning process the binder is the Stub itself, so the call goes straight to it
            // without parceling; only a foreign binder gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICloudBaseCallBack))) {
                return ((ICloudBaseCallBack) iin);
            }
            return new ICloudBaseCallBack.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_cloudServiceCallBack: {
                    // Throws if the parcel's token is not DESCRIPTOR, so parcels meant for another
                    // interface are refused before any data is read.
                    data.enforceInterface(descriptor);
                    HashMap<String, String> _arg0 =
                            data.readHashMap(getClass().getClassLoader());
                    this.cloudServiceCallBack(_arg0);
                    // Writes the header that the proxy's readException consumes; without it the
                    // caller would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which reports them as not handled and makes the
                    // proxy's transact return false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICloudBaseCallBack {
            /**
             * Static, so one fallback is shared by every proxy of this interface in the process.
             */
            public static ICloudBaseCallBack sDefaultImpl;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void cloudServiceCallBack(Map params) throws RemoteException {
                // Both parcels come from the framework pool and are returned in the finally block
                // even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    // Flags 0 makes this a blocking call that waits for the remote
                    // cloudServiceCallBack to finish.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cloudServiceCallBack, data, reply, 0);
                    // A false status means the remote side did not handle the code; the fallback
                    // runs only then, and if none is set the reply is still read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cloudServiceCallBack(params);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /** 获取默认实现
         * @return 默认实现
         */
        public static ICloudBaseCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /** 设置默认实现，只能设置一次
         * @param impl 默认实现
         * @return 是否设置成功
         */
        public static boolean setDefaultImpl(ICloudBaseCallBack impl) {
            // The check comes first, so once a fallback is stored any further call throws, even
            // one passing null.
            if ((Stub.Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            // Passing null stores nothing and returns false, leaving the slot free for a later
            // call.
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * @param params 参数
     * @throws RemoteException en
     */
    void cloudServiceCallBack(Map params) throws android.os.RemoteException;
}
