package com.heytap.cloud.sdk.backup;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 备份暂停、继续控制接口定义（跨进程）
 * BackupControlManager calls it on the service that an app publishes by extending
 * BaseControlService.
 */
public interface IControlBackup extends android.os.IInterface {
    String DESCRIPTOR = "com.heytap.cloud.sdk.backup.IControlBackup";

    void pauseCloud() throws RemoteException;

    void resumeCloud() throws RemoteException;

    void disconnectCloud(boolean batch) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements IControlBackup {
        static final int TRANSACTION_pauseCloud = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_resumeCloud = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_disconnectCloud = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IControlBackup asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IControlBackup) {
                return (IControlBackup) iin;
            }
            return new IControlBackup.Stub.Proxy(obj);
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
                case TRANSACTION_pauseCloud:
                    data.enforceInterface(descriptor);
                    this.pauseCloud();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeCloud:
                    data.enforceInterface(descriptor);
                    this.resumeCloud();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_disconnectCloud:
                    data.enforceInterface(descriptor);
                    this.disconnectCloud(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IControlBackup {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void pauseCloud() throws RemoteException {
                call(TRANSACTION_pauseCloud, null);
            }

            @Override
            public void resumeCloud() throws RemoteException {
                call(TRANSACTION_resumeCloud, null);
            }

            @Override
            public void disconnectCloud(boolean batch) throws RemoteException {
                call(TRANSACTION_disconnectCloud, batch);
            }

            private void call(int code, Boolean arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg ? 1 : 0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
