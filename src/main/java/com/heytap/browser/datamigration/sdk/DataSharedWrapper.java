/*
 * Wraps a remote data-sharing service that lives in a separate installed app, binding to it on
 * demand and forwarding each request with the caller's package name. Most operations first
 * validate the Context and any relative file name, then check that the target app is installed and
 * enabled, then call checkService to bind or wait for the binder before calling through the AIDL
 * interface. The binder, the binding-in-progress flag and the bound flag are shared state guarded
 * by one lock, which the connection callbacks and destroy also take and notify. Remote failures
 * are caught and turned into false, null, an empty list or an empty string rather than thrown.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.heytap.datashared.IDataShared;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DataSharedWrapper implements IDataSharedSDK {
    private static final String TAG = "dmg_sdk_Wrapper";
    private static final String PKG_DATA_SHARED_APP = "com.heytap.datamigration";
    private static final String CLASS_DATA_SHARED_SERVICE = "com.heytap.datamigration.DataSharedService";
    private static final String ACTION_DATA_SHARED_SERVICE = "com.heytap.datamigration.ACTION_SHARED";
    /**
     * Null until onServiceConnected delivers the binder, and reset to null on disconnect or
     * destroy; callers read it outside the lock, so it is volatile.
     */
    private volatile IDataShared mDataService;
    /**
     * True from the moment checkService starts a bind until a connection callback arrives, the
     * bind fails or destroy runs; while it is true, other callers wait instead of binding again.
     */
    private volatile boolean mServiceBinding;
    /**
     * Guards the binder and both flags, and is the monitor that checkService waits on and the
     * callbacks and destroy notify.
     */
    private Object mBindServiceLock = new Object();
    /**
     * Set under the lock once bindService succeeds and cleared when destroy unbinds. It is
     * volatile for the unlocked check in destroy.
     */
    private volatile boolean mServiceBound;

    /**
     * Set only when the app is found installed and enabled, so it stays null otherwise.
     */
    private volatile String mDataSharedAppVersion;
    /**
     * A boxed Boolean so that null means not yet checked, as distinct from absent.
     */
    private volatile Boolean mIsDataSharedAppExists;

    /**
     * Both callbacks clear the binding flag and wake waiters in finally, so a thread in the timed
     * wait of checkService returns as soon as the system reports either outcome.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.v(TAG,"onServiceConnected");
            synchronized (mBindServiceLock) {
                try {
                    mDataService = IDataShared.Stub.asInterface(service);
                } finally {
                    mServiceBinding = false;
                    mBindServiceLock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.v(TAG,"onServiceDisconnected");
            synchronized (mBindServiceLock) {
                try {
                    mDataService = null;
                } finally {
                    mServiceBinding = false;
                    mBindServiceLock.notifyAll();
                }
            }
        }
    };


    DataSharedWrapper() {
    }

    private void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
    }

    /**
     * Double-checked caching under the class lock: the first call queries PackageManager, and the
     * result is kept for the life of this wrapper, so a later install, uninstall or enable change
     * is not seen. A missing package and a disabled one both give false.
     */
    private boolean checkDataSharedAppExists(Context context) {
        if (mIsDataSharedAppExists == null) {
            synchronized (DataSharedWrapper.class) {
                if (mIsDataSharedAppExists == null) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(PKG_DATA_SHARED_APP,
                                PackageManager.GET_META_DATA);
                        boolean exists = packageInfo != null
                                && packageInfo.applicationInfo != null
                                && packageInfo.applicationInfo.enabled;
                        if (exists) {
                            mDataSharedAppVersion = packageInfo.versionName;
                        }
                        mIsDataSharedAppExists = exists;
                    } catch (PackageManager.NameNotFoundException e) {
                        mIsDataSharedAppExists = Boolean.FALSE;
                    }
                }
            }
        }
        return mIsDataSharedAppExists;
    }

    /**
     * Names must be relative: for example "notes/a.txt" passes, while "/a.txt", ".hidden" and
     * "../a.txt" throw. Only the first character is checked.
     */
    private void checkFilePath(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path can't be null");
        }
        if (path.startsWith(File.separator)) {
            throw new IllegalArgumentException("path shouldn't startwith '/'");
        }
        if (path.startsWith(".")) {
            throw new IllegalArgumentException("path shouldn't startwith '.'");
        }
    }

    /**
     * Makes at most one bind attempt while no connection exists or is pending, then may block the
     * caller for up to 3 seconds. It can return with mDataService still null after a failed bind,
     * a timeout or a disconnect, so every caller checks it afterward.
     */
    private void checkService(final Context context) {
        if (mDataService == null && !mServiceBinding) {
            synchronized (mBindServiceLock) {
                if (mDataService == null && !mServiceBinding) {
                    // This is set before bindService so concurrent callers wait instead of binding
                    // again. If bindService returns false or throws, it is cleared here so a
                    // later call can try to bind again.
                    mServiceBinding = true;
                    Intent intent = new Intent(ACTION_DATA_SHARED_SERVICE);
                    intent.setComponent(new ComponentName(PKG_DATA_SHARED_APP,
                            CLASS_DATA_SHARED_SERVICE));
                    LogUtil.v(TAG,"bind service start");
                    try {
                        // The application context is used here and in destroy, so the bind and the
                        // unbind go through the same context.
                        boolean bound = context.getApplicationContext().bindService(intent,
                                mServiceConnection, Context.BIND_AUTO_CREATE);
                        LogUtil.v(TAG,"bind service result:%s", bound);
                        if (bound) {
                            mServiceBound = true;
                        } else {
                            mServiceBinding = false;
                        }
                    } catch (Throwable e) {
                        LogUtil.v(TAG,"bind service error: %s", e.getMessage());
                        mServiceBinding = false;
                    }
                }
            }
        }
        if (mDataService == null && mServiceBinding) {
            // Wait up to 3 seconds for the connection callback.
            synchronized (mBindServiceLock) {
                try {
                    // There is no loop around the wait, so a notify from any callback, including a
                    // disconnect, ends it early. An interrupt ends it and the thread's interrupt
                    // flag is restored.
                    mBindServiceLock.wait(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                LogUtil.v(TAG,"bind service exit wait");
            }
        }
    }

    @Override
    public boolean deleteAllFiles(Context context) {
        checkContext(context);
        if (!checkDataSharedAppExists(context)) {
            return false;
        }
        checkService(context);
        // A null binder here means no connection arrived within the wait; the call then reports
        // false rather than throwing.
        if (mDataService != null) {
            try {
                // Every remote call passes the caller's own package name as its first argument.
                return mDataService.deleteAllFiles(context.getPackageName());
            } catch (Throwable e) {
                LogUtil.v(TAG,"deleteAllFiles error: %s", e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean deleteFile(Context context, String name) {
        checkContext(context);
        // Name validation runs before the app check, so an invalid name throws even when the app
        // is absent.
        checkFilePath(name);
        if (!checkDataSharedAppExists(context)) {
            return false;
        }
        checkService(context);
        if (mDataService != null) {
            try {
                return mDataService.deleteFile(context.getPackageName(), name);
            } catch (Throwable e) {
                LogUtil.v(TAG,"deleteFile error: %s", e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void destroy(Context context) {
        checkContext(context);
        // This unbinds whenever a bind succeeded, including after a disconnect or while the
        // connection is still pending.
        if (mDataService != null || mServiceBound) {
            synchronized (mBindServiceLock) {
                if (mDataService != null || mServiceBound) {
                    try {
                        LogUtil.v(TAG,"Unbind Service");
                        context.getApplicationContext().unbindService(mServiceConnection);
                    } catch (Throwable e) {
                        LogUtil.v(TAG,"Unbind Service error: %s", e.getMessage());
                    }
                    // Clearing the binder and both flags and notifying lets a thread still waiting
                    // in checkService return at once, and lets the next call bind afresh.
                    mDataService = null;
                    mServiceBound = false;
                    mServiceBinding = false;
                    mBindServiceLock.notifyAll();
                }
            }
        }
    }

    @Override
    public void exportLogFiles(Context context) {
        checkContext(context);
        if (!checkDataSharedAppExists(context)) {
            return;
        }
        checkService(context);
        if (mDataService != null) {
            try {
                mDataService.exportLog(context.getPackageName());
            } catch (Throwable e) {
                LogUtil.v(TAG,"exportLogFiles error: %s", e.getMessage());
            }
        }
    }

    @Override
    public List<Uri> getAllFilePath(Context context) {
        checkContext(context);
        if (!checkDataSharedAppExists(context)) {
            // A new empty list is returned on each failure path, never null.
            return new ArrayList<>();
        }
        checkService(context);
        if (mDataService != null) {
            try {
                return mDataService.getAllFilePath(context.getPackageName());
            } catch (Throwable e) {
                LogUtil.v(TAG,"getAllFilePath error: %s", e.getMessage());
            }
        }
        return new ArrayList<>();
    }

    @Override
    public String getDataMigrationAppVersion(Context context) {
        checkContext(context);
        // Only the package lookup is needed here; no binding happens. The result is null when the
        // app is missing or disabled.
        checkDataSharedAppExists(context);
        return mDataSharedAppVersion;
    }

    @Override
    public String getDeviceMessage(Context context, int type) {
        checkContext(context);
        if (!checkDataSharedAppExists(context)) {
            return "";
        }
        checkService(context);
        if (mDataService != null) {
            try {
                String deviceMessage = mDataService.getDeviceMessage(context.getPackageName(), type);
                // The service replies with Base64 text, decoded here into a String with the
                // platform default charset. An empty or null reply skips decoding and is returned
                // as is, so the result can be null.
                if (!TextUtils.isEmpty(deviceMessage)) {
                    deviceMessage = new String(Base64.decode(deviceMessage, Base64.DEFAULT));
                }
                return deviceMessage;
            } catch (Throwable e) {
                LogUtil.v(TAG,"getDeviceMessage error: %s", e.getMessage());
            }
        }
        return "";
    }

    @Override
    public Uri getFilePath(Context context, String name) {
        checkContext(context);
        checkFilePath(name);
        if (!checkDataSharedAppExists(context)) {
            return null;
        }
        checkService(context);
        if (mDataService != null) {
            try {
                return mDataService.getFilePath(context.getPackageName(), name);
            } catch (Throwable e) {
                LogUtil.v(TAG,"getFilePath error: %s", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public boolean isDataMigrationAppExists(Context context) {
        // After the first call this reads the cached answer, so the Context is only used once.
        return checkDataSharedAppExists(context);
    }

    @Override
    public boolean isFileExists(Context context, String name) {
        checkContext(context);
        checkFilePath(name);
        if (!checkDataSharedAppExists(context)) {
            return false;
        }
        checkService(context);
        if (mDataService != null) {
            try {
                return mDataService.isFileExists(context.getPackageName(), name);
            } catch (Throwable e) {
                LogUtil.v(TAG,"isFileExists error: %s", e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
        // Switches local logging only; setRemoteDebug changes the flag on the service side.
        LogUtil.sLoggable = debug;
    }

    @Override
    public void setLogEx(LogEx logEx) {
        LogUtil.setLogEx(logEx);
    }

    @Override
    public void setRemoteDebug(Context context, boolean debug) {
        checkContext(context);
        // Binds if needed and forwards the flag; remote failures are only logged, and nothing is
        // reported to the caller.
        if (!checkDataSharedAppExists(context)) {
            return;
        }
        checkService(context);
        if (mDataService != null) {
            try {
                mDataService.setDebug(context.getPackageName(), debug);
            } catch (Throwable e) {
                LogUtil.v(TAG,"setRemoteDebug error: %s", e.getMessage());
            }
        }
    }
}
