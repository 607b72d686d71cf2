package com.heytap.cloud.sdk.backup;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 备份恢复接口定义（跨进程）
 * BackupRestoreManager calls it on the service that an app publishes by extending
 * BaseBackupService.
 */
public interface IBackupRestore extends android.os.IInterface {
    String DESCRIPTOR = "com.heytap.cloud.sdk.backup.IBackupRestore";

    void onProcessStart(boolean isRestore, Bundle params) throws RemoteException;

    void onProcessEnd(boolean success) throws RemoteException;

    boolean onUploadResult(Bundle result) throws RemoteException;

    void cancel(boolean doApk) throws RemoteException;

    boolean register(IBackupRestoreCallback callback) throws RemoteException;

    boolean unregister(IBackupRestoreCallback callback) throws RemoteException;

    Bundle getConfig(String key, Bundle params) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IBackupRestore {
        static final int TRANSACTION_onProcessStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProcessEnd = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onUploadResult = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getConfig = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBackupRestore asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBackupRestore) {
                return (IBackupRestore) iin;
            }
            return new IBackupRestore.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            if (code < TRANSACTION_onProcessStart || code > TRANSACTION_getConfig) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(descriptor);
            switch (code) {
                case TRANSACTION_onProcessStart: {
                    boolean isRestore = data.readInt() != 0;
                    this.onProcessStart(isRestore, readBundle(data));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onProcessEnd:
                    this.onProcessEnd(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case TRANSACTION_onUploadResult: {
                    boolean result = this.onUploadResult(readBundle(data));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_cancel:
                    this.cancel(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case TRANSACTION_register: {
                    boolean result = this.register(IBackupRestoreCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                case TRANSACTION_unregister: {
                    boolean result = this.unregister(IBackupRestoreCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    break;
                }
                default: {
                    String key = data.readString();
                    Bundle config = this.getConfig(key, readBundle(data));
                    reply.writeNoException();
                    writeBundle(reply, config);
                    break;
                }
            }
            return true;
        }

        private static class Proxy implements IBackupRestore {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private Parcel transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private boolean readBooleanAndRecycle(Parcel reply) {
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onProcessStart(boolean isRestore, Bundle params) throws RemoteException {
                Parcel data = start();
                data.writeInt(isRestore ? 1 : 0);
                writeBundle(data, params);
                transact(TRANSACTION_onProcessStart, data).recycle();
            }

            @Override
            public void onProcessEnd(boolean success) throws RemoteException {
                Parcel data = start();
                data.writeInt(success ? 1 : 0);
                transact(TRANSACTION_onProcessEnd, data).recycle();
            }

            @Override
            public boolean onUploadResult(Bundle result) throws RemoteException {
                Parcel data = start();
                writeBundle(data, result);
                return readBooleanAndRecycle(transact(TRANSACTION_onUploadResult, data));
            }

            @Override
            public void cancel(boolean doApk) throws RemoteException {
                Parcel data = start();
                data.writeInt(doApk ? 1 : 0);
                transact(TRANSACTION_cancel, data).recycle();
            }

            @Override
            public boolean register(IBackupRestoreCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                return readBooleanAndRecycle(transact(TRANSACTION_register, data));
            }

            @Override
            public boolean unregister(IBackupRestoreCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                return readBooleanAndRecycle(transact(TRANSACTION_unregister, data));
            }

            @Override
            public Bundle getConfig(String key, Bundle params) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                writeBundle(data, params);
                Parcel reply = transact(TRANSACTION_getConfig, data);
                try {
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
