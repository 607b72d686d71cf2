/*
 * Defines a Binder IPC contract through which SDK code asks a cloud service to run an operation
 * named by a string, with an int and a map of arguments. On the caller's side, Stub.asInterface
 * returns the in-process object or a Proxy that writes the arguments into a Parcel and sends one
 * of three transaction codes. On the service side, Stub.onTransact reads the arguments back in the
 * same order, calls the matching execute method and writes the boolean result; execute1 also
 * returns its output map, and execute2 carries a callback binder. If a transaction returns false
 * and a fallback was registered once through setDefaultImpl, the Proxy delegates to that fallback;
 * Default answers false to every call.
 */
package com.heytap.cloud.sdk.base;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk操作云服务的接口
 */
public interface ICloudBaseTunnelAidl extends android.os.IInterface {
    /**
     * Proxy writes this as the interface token and onTransact checks it, and it is the key under
     * which attachInterface and queryLocalInterface find the local object, so both processes must
     * use the identical string.
     */
    String DESCRIPTOR = "com.heytap.cloud.sdk.base.ICloudBaseTunnelAidl";

    /**
     * 操作云服务, 通过回调返回
     *
     * @param tunnelApi            操作类型
     * @param param                参数
     * @param data                 参数
     * @param iCloudBaseCallBack   回调方法
     * @return 是否操作成功
     * @throws RemoteException en
     */
    boolean execute2(String tunnelApi, int param, Map data, ICloudBaseCallBack iCloudBaseCallBack)
            throws android.os.RemoteException;

    /**
     * 操作云服务, 带输出map
     *
     * @param tunnelApi 操作类型
     * @param param     参数
     * @param data      参数
     * @param params    返回
     * @return 是否操作成功
     * @throws RemoteException en
     */
    boolean execute1(String tunnelApi, int param, Map data, Map params)
            throws android.os.RemoteException;

    /**
     * 操作云服务, 无回调
     *
     * @param tunnelApi 操作类型
     * @param param     参数
     * @param data      参数
     * @return 是否操作成功
     * @throws RemoteException en
     */
    boolean execute(String tunnelApi, int param, Map data) throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements ICloudBaseTunnelAidl {

        /**
         * Proxy and onTransact must map each method to the same number, for example execute1 to
         * FIRST_CALL_TRANSACTION + 1; renumbering breaks peers built with the old codes.
         */
        static final int TRANSACTION_execute = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_execute1 = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_execute2 = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process get this object
            // back directly, so calls skip Parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local object of this interface is returned as is, and any
         * other binder is wrapped in a new Proxy on every call.
         */
        public static ICloudBaseTunnelAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICloudBaseTunnelAidl))) {
                return ((ICloudBaseTunnelAidl) iin);
            }
            return new ICloudBaseTunnelAidl.Stub.Proxy(obj);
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
                // This standard query is answered with the descriptor and needs no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_execute: {
                    // A parcel whose interface token does not match DESCRIPTOR is rejected before
                    // any argument is read.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Reads must follow the exact order Proxy writes: string, then int, then map;
                    // any mismatch misreads every later field.
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    HashMap<String, String> _arg2;
                    // Map values are unmarshalled with this stub class's loader.
                    ClassLoader cl = getClass().getClassLoader();
                    _arg2 = data.readHashMap(cl);
                    boolean _result
                            = this.execute(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and Proxy reads any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_execute1: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    HashMap<String, String> _arg2;
                    ClassLoader cl = getClass().getClassLoader();
                    _arg2 = data.readHashMap(cl);
                    // The second map arrives from the caller, is handed to execute1 for the
                    // implementation to fill, and is sent back below.
                    HashMap<String, String> _arg3;
                    _arg3 = data.readHashMap(cl);
                    boolean _result
                            = this.execute1(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    // The reply order is exception header, result int, then the map, which is the
                    // order Proxy.execute1 reads them in.
                    reply.writeMap(_arg3);
                    return true;
                }
                case TRANSACTION_execute2: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    HashMap<String, String> _arg2;
                    ClassLoader cl = getClass().getClassLoader();
                    _arg2 = data.readHashMap(cl);
                    ICloudBaseCallBack _arg3;
                    // The callback comes as the strong binder that Proxy.execute2 writes after the
                    // map, or null when the caller gave none.
                    _arg3 = ICloudBaseCallBack.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.execute2(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Codes this interface does not define fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICloudBaseTunnelAidl {
            /**
             * Shared by every Proxy and set only through setDefaultImpl; a false return from
             * transact falls back to it.
             */
            public static ICloudBaseTunnelAidl sDefaultImpl;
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
            public boolean execute(String tunnelApi, int param, Map data)
                    throws android.os.RemoteException {
                boolean result = false;
                android.os.Parcel data1 = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data1.writeInterfaceToken(DESCRIPTOR);
                    data1.writeString(tunnelApi);
                    data1.writeInt(param);
                    data1.writeMap(data);
                    // Flags 0 make a two-way call that waits for the reply; a false status skips
                    // the reply and uses the fallback when one is set.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_execute, data1, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().execute(tunnelApi, param, data);
                    }
                    // This rethrows an exception the service wrote in place of writeNoException,
                    // so it must come before reading the result.
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data1.recycle();
                }
                return result;
            }

            @Override
            public boolean execute1(String tunnelApi, int param, Map data, Map response)
                    throws android.os.RemoteException {
                boolean result = false;
                android.os.Parcel data1 = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data1.writeInterfaceToken(DESCRIPTOR);
                    data1.writeString(tunnelApi);
                    data1.writeInt(param);
                    data1.writeMap(data);
                    // The response map is sent too, so the service sees its starting entries; the
                    // reply's entries are then added into this same map object without clearing
                    // it.
                    data1.writeMap(response);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_execute1, data1, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().execute1(tunnelApi, param, data, response);
                    }
                    reply.readException();
                    result = (0 != reply.readInt());
                    // The returned map is read into the caller's response map from the reply.
                    reply.readMap(response, getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data1.recycle();
                }
                return result;
            }

            @Override
            public boolean execute2(String tunnelApi, int param, Map data,
                    ICloudBaseCallBack iCloudCallBack) throws
                    android.os.RemoteException {
                boolean result = false;
                android.os.Parcel data1 = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data1.writeInterfaceToken(DESCRIPTOR);
                    data1.writeString(tunnelApi);
                    data1.writeInt(param);
                    data1.writeMap(data);
                    // A missing callback is sent as a null binder.
                    data1.writeStrongBinder((((iCloudCallBack
                            != null)) ? (iCloudCallBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_execute2, data1, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().execute2(
                                tunnelApi, param, data, iCloudCallBack);
                    }
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data1.recycle();
                }
                return result;
            }
        }

        /** 获取默认实现
         * @return 默认实现
         */
        public static ICloudBaseTunnelAidl getDefaultImpl() {
            // Null until setDefaultImpl succeeds.
            return ICloudBaseTunnelAidl.Stub.Proxy.sDefaultImpl;
        }

        /**
         * 设置默认实现，只能设置一次
         *
         * @param impl 默认实现
         * @return 是否设置成功
         */
        public static boolean setDefaultImpl(ICloudBaseTunnelAidl impl) {
            // A second registration throws even with the same object, while a null impl returns
            // false and leaves the slot open for a later call.
            if ((ICloudBaseTunnelAidl.Stub.Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            if ((impl != null)) {
                ICloudBaseTunnelAidl.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /** Default implementation for ICloudBaseTunnelAidl. */
    class Default implements ICloudBaseTunnelAidl {

        /**
         * @param param 操作类型
         * @param service 参数
         * @param data 参数
         * @param iCloudBaseCallBack 回调
         * @return false 一个固定值
         * @throws RemoteException en
         */
        @Override
        public boolean execute2(String param, int service, Map data,
                ICloudBaseCallBack iCloudBaseCallBack) throws
                android.os.RemoteException {
            // Each operation does nothing and returns false, the same answer a caller gets when a
            // remote call fails.
            return false;
        }

        @Override
        public boolean execute1(String param, int service, Map in, Map out)
                throws android.os.RemoteException {
            return false;
        }

        /** {@link ICloudBaseTunnelAidl#execute(String, int, Map)} */
        @Override
        public boolean execute(String param, int service, Map out)
                throws android.os.RemoteException {
            return false;
        }

        @Override
        public android.os.IBinder asBinder() {
            // There is no binder behind this object, so it cannot be sent to another process.
            return null;
        }
    }
}
