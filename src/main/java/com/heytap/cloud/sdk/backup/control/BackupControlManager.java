/*
 * Lets a caller pause, resume or disconnect cloud backup in the com.heytap.cloud package by
 * binding to that app's control service and calling it over AIDL. The caller must call init first.
 * Each control method then checks that the service resolves, that init ran and that it is not on
 * the main thread. It then binds synchronously if needed, waiting on mLock until the Connection
 * callback stores the binder and notifies. The connection and binder are shared by all calls and
 * reused once set; a service disconnect clears the binder, so the next call binds again.
 */
package com.heytap.cloud.sdk.backup.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.heytap.cloud.sdk.backup.IControlBackup;
import com.heytap.cloud.sdk.base.CloudBaseUtils;
import com.heytap.cloud.sdk.base.CloudLogUtils;

import java.util.List;

public class BackupControlManager {

    private static final String TAG = "BackupControlManager";
    private static final String BIND_ACTION = "com.heytap.cloud.intent.action.backup.control";

    /**
     * Milliseconds, so a call blocks up to about three seconds for the connection callback before
     * giving up with no binder.
     */
    private static final long BIND_TIMEOUT = 3 * 1000;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BackupControlManager mInstance;

    /**
     * Guards binding and is the monitor that checkServiceLock waits on and the Connection
     * callbacks notify.
     */
    private final Object mLock = new Object();

    private Connection mConnection;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; null means no usable
     * connection yet.
     */
    private IControlBackup mBinder;
    private String mBindPkgName;

    private boolean isInit = false;
    private Context mApplicationContext;

    public static BackupControlManager getInstance() {
        if (mInstance == null) {
            synchronized (BackupControlManager.class) {
                if (mInstance == null) {
                    mInstance = new BackupControlManager();
                }
            }
        }
        return mInstance;
    }

    private BackupControlManager() {
    }

    private void checkInit() {
        if (mApplicationContext == null || !isInit) {
            throw new RuntimeException("you must call init before");
        }
    }

    private void checkMainThread() {
        // checkServiceLock may block for up to BIND_TIMEOUT, and Android delivers the connection
        // callback on the main thread by default, so waiting there would hold up that callback
        // until the timeout.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("can't call on main thread");
        }
    }

    private boolean checkServiceExist(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        Intent intent = new Intent(BIND_ACTION);
        intent.setPackage("com.heytap.cloud");
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
        // True only when at least one service in the package answers BIND_ACTION; a null context
        // or package manager gives false.
        boolean exist = resolveInfos != null && resolveInfos.size() > 0;
        CloudLogUtils.d(TAG, "checkServiceExist result: " + exist);
        return exist;
    }

    private void checkServiceLock() {
        // Fast path without the lock once a binder is held, so repeated calls do not rebind.
        if (mConnection != null && mBinder != null) {
            return;
        }
        synchronized (mLock) {
            CloudLogUtils.d(TAG, "bindServiceBlock: start bind");
            if (mConnection == null) {
                mConnection = new Connection();
            }
            Intent intent = new Intent();
            intent.setAction(BIND_ACTION);
            String pkgName = mBindPkgName;

            if (TextUtils.isEmpty(pkgName)) {
                CloudLogUtils.e(TAG, "CloudService apk not installed.");
                return;
            }
            intent.setPackage(pkgName);
            // 兼容及时应用
            intent = CloudBaseUtils.createExplicitFromImplicitPdIntent(mApplicationContext, intent);
            boolean bindResult = false;
            try {
                bindResult = mApplicationContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                CloudLogUtils.e(TAG, "bindServiceBlock: error " + e.getMessage());
            }
            CloudLogUtils.d(TAG, "bindServiceBlock: bind result = " + bindResult);
            // Waits only if the bind was accepted and the callback has not run yet. wait releases
            // mLock so onServiceConnected can take it and notify. On timeout it returns with
            // mBinder still null.
            if (bindResult && mBinder == null) {
                CloudLogUtils.d(TAG, "checkServiceLock: start wait binder");
                try {
                    mLock.wait(BIND_TIMEOUT);
                } catch (InterruptedException e) {
                    CloudLogUtils.e(TAG, "bindServiceBlock: wait interrupted ");
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
                CloudLogUtils.d(TAG, "bindServiceBlock: wait exit");
            } else {
                CloudLogUtils.e(TAG, "checkServiceLock: bindResult: " + bindResult + " binder: " + mBinder);
            }
        }
    }

    /**
     * 需要优先调用
     *
     * @param context ApplicationContext
     */
    public void init(Context context) {
        if (context == null || TextUtils.isEmpty("com.heytap.cloud")) {
            throw new RuntimeException("init in params invalid");
        }
        // Keeps the application context rather than the given one, since this singleton outlives
        // any single component.
        mApplicationContext = context.getApplicationContext();
        mBindPkgName = "com.heytap.cloud";
        isInit = true;
    }

    /**
     * 暂停备份
     */
    public void pauseCloud() {
        // Runs before checkInit. Without init, mApplicationContext is null, checkServiceExist
        // returns false, and the call logs and returns instead of throwing.
        if (!checkServiceExist(mApplicationContext)) {
            CloudLogUtils.e(TAG, " service not exist!");
            return;
        }
        CloudLogUtils.d(TAG, "pauseCloud");
        checkInit();
        checkMainThread();
        checkServiceLock();
        // A local copy, so a disconnect callback that nulls the field between the check and the
        // call cannot cause a NullPointerException.
        IControlBackup binder = mBinder;
        if (binder != null) {
            try {
                binder.pauseCloud();
            } catch (RemoteException e) {
                // Remote failures are logged and swallowed; the caller gets no signal that the
                // pause failed.
                CloudLogUtils.e(TAG, "pauseCloud: call error: " + e.getMessage());
            }
        } else {
            CloudLogUtils.e(TAG, "pauseCloud: binder is null");
        }
    }

    /**
     * 继续备份
     */
    public void resumeCloud() {
        if (!checkServiceExist(mApplicationContext)) {
            CloudLogUtils.e(TAG, " service not exist!");
            return;
        }
        CloudLogUtils.d(TAG, "resumeCloud");
        checkInit();
        checkMainThread();
        checkServiceLock();
        IControlBackup binder = mBinder;
        if (binder != null) {
            try {
                binder.resumeCloud();
            } catch (RemoteException e) {
                CloudLogUtils.e(TAG, "resumeCloud: call error: " + e.getMessage());
            }
        } else {
            CloudLogUtils.e(TAG, "resumeCloud: binder is null");
        }
    }

    /**
     * Same sequence as pauseCloud; the batch flag is passed to the service unchanged.
     */
    public void disconnectCloud(boolean batch) {
        if (!checkServiceExist(mApplicationContext)) {
            CloudLogUtils.e(TAG, " service not exist!");
            return;
        }
        CloudLogUtils.d(TAG, "disconnectCloud");
        checkInit();
        checkMainThread();
        checkServiceLock();
        IControlBackup binder = mBinder;
        if (binder != null) {
            try {
                binder.disconnectCloud(batch);
            } catch (RemoteException e) {
                CloudLogUtils.e(TAG, "disconnectCloud: call error: " + e.getMessage());
            }
        } else {
            CloudLogUtils.e(TAG, "disconnectCloud: binder is null");
        }
    }

    private class Connection implements ServiceConnection {

        private static final String TAG = "Connection";

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CloudLogUtils.d(TAG, "onServiceConnected: ");
            synchronized (mLock) {
                try {
                    mBinder = IControlBackup.Stub.asInterface(service);
                } finally {
                    // In finally so the thread waiting in checkServiceLock is woken even if
                    // asInterface throws.
                    mLock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CloudLogUtils.d(TAG, "onServiceDisconnected: ");
            synchronized (mLock) {
                try {
                    mBinder = null;
                } finally {
                    // Wakes any waiter, which then finds mBinder null and logs that the binder is
                    // null.
                    mLock.notifyAll();
                }
            }
        }
    }

}
