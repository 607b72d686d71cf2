/*
 * Binder IPC contract for reporting backup and restore progress across processes. The caller-side
 * Proxy writes the interface token, type, module, a presence flag and an optional Bundle into a
 * parcel, then sends it with one transaction code. The callee-side Stub checks the token, reads
 * the values back in the same order and calls its own onProcess. asInterface chooses between the
 * local object and a Proxy. A process-wide default implementation, set once, takes the call when
 * the remote does not handle the transaction.
 */
package com.heytap.cloud.sdk.backup;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 备份恢复进度回调接口定义（跨进程）
 * The cloud side registers one through IBackupRestore.register; BaseBackupService then reports
 * the progress of each module to it with onProcess.
 */
public interface IBackupRestoreCallback extends android.os.IInterface {
    /**
     * The Proxy writes this token and the Stub enforces it, so both processes must use the same
     * string or the call is rejected.
     */
    String DESCRIPTOR = "com.heytap.cloud.sdk.backup.IBackupRestoreCallback";

    /**
     * @param type     进度类型
     * @param module   模块
     * @param progress 进度数据
     */
    void onProcess(String type, String module, Bundle progress) throws RemoteException;

    /** Default implementation for IBackupRestoreCallback. */
    class Default implements IBackupRestoreCallback {
        @Override
        public void onProcess(String type, String module, Bundle progress) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IBackupRestoreCallback {
        /**
         * The interface has a single method, so its transaction code is the first call code on
         * both sides of the contract.
         */
        static final int TRANSACTION_onProcess = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Attaching the descriptor is what lets queryLocalInterface in asInterface return this
            // object directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBackupRestoreCallback interface, generating a proxy if
         * needed.
         */
        public static IBackupRestoreCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder belongs to this process, so calls skip parceling;
            // otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBackupRestoreCallback) {
                return (IBackupRestoreCallback) iin;
            }
            return new IBackupRestoreCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onProcess: {
                    data.enforceInterface(descriptor);
                    String type = data.readString();
                    String module = data.readString();
                    // Reads must follow the Proxy's write order: a 0 flag means the Bundle was
                    // null, any other value means a Bundle follows.
                    Bundle progress = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onProcess(type, module, progress);
                    // A one-way caller passes no reply parcel.
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                }
                default:
                    // Codes that are neither the descriptor query nor onProcess fall through to
                    // Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBackupRestoreCallback {
            /**
             * Shared by every Proxy in the process and set only through setDefaultImpl.
             */
            public static IBackupRestoreCallback sDefaultImpl;
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onProcess(String type, String module, Bundle progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    data.writeString(module);
                    if (progress != null) {
                        data.writeInt(1);
                        progress.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that waits for the reply; a false result
                    // means the remote did not handle the code.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onProcess, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        // The fallback receives the caller's original arguments, and the empty
                        // reply is never read.
                        getDefaultImpl().onProcess(type, module, progress);
                        return;
                    }
                    // Rethrows an exception that the remote Stub recorded in the reply; a normal
                    // return pairs with writeNoException on that side.
                    reply.readException();
                } finally {
                    // Runs even when transact or readException throws, so both obtained parcels
                    // always go back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /** 设置默认实现，只能设置一次 */
        public static boolean setDefaultImpl(IBackupRestoreCallback impl) {
            // A second call throws even when it passes the same implementation; a null argument
            // leaves the slot empty and returns false, so a later call can still set it.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /** 获取默认实现 */
        public static IBackupRestoreCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
