/*
 * Base service that the cloud app binds to with the control action. It returns one binder stub
 * whose pause, resume and disconnect methods call the subclass implementations.
 */
package com.heytap.cloud.sdk.backup.control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.heytap.cloud.sdk.backup.IControlBackup;

/**
 * 开启备份暂停、备份继续监听服务的基类。
 * <p>
 * 监听暂停或者继续事件的对象进程应该继承自该类。
 *
 * @see  com.heytap.cloud.sdk.backup.control.BackupControlManager
 */
public abstract class BaseControlService extends Service {

    /**
     * Remote calls run on a binder thread of this process, so subclass methods may run off the
     * main thread.
     */
    private final IControlBackup.Stub mBinder = new IControlBackup.Stub() {
        @Override
        public void pauseCloud() throws RemoteException {
            BaseControlService.this.pauseCloud();
        }

        @Override
        public void resumeCloud() throws RemoteException {
            BaseControlService.this.resumeCloud();
        }

        @Override
        public void disconnectCloud(boolean batch) throws RemoteException {
            BaseControlService.this.disconnectCloud(batch);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same stub is returned whatever the intent.
        return mBinder;
    }

    /**
     * 备份暂停监听方法
     * 子类必须实现该方法
     */
    public abstract void pauseCloud();

    /**
     * 备份继续监听方法
     * 子类必须实现该方法
     */
    public abstract void resumeCloud();

    public abstract void disconnectCloud(boolean batch);
}
