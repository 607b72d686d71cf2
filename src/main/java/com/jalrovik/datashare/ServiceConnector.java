/*
 * Binds to a data sharing service in another package and hands its interface to callers.
 * isAvailable checks once whether that package is installed and enabled, then caches the answer.
 * bindAndWait lets only one thread start a bind at a time, then blocks the caller until the
 * connection callback arrives or three seconds pass. The shared lock, the binding flag and the
 * service field tie the two sides together: bindAndWait sets binding, and either callback clears
 * it and wakes any waiting threads.
 */
package com.jalrovik.datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.jalrovik.common.AppUtils;
import com.heytap.datashared.IDataShared;

import java.io.File;

public final class ServiceConnector {
    /**
     * Null until onServiceConnected runs, and null again after a disconnect; volatile so
     * bindAndWait can read it outside the lock.
     */
    public volatile IDataShared service;
    /**
     * Null means the package check has not run yet; afterwards it holds the cached answer.
     */
    public Boolean available;
    public final Object lock = new Object();
    /**
     * True from the moment a bind is requested until a callback arrives or the bind fails, so
     * concurrent callers wait instead of binding twice.
     */
    public volatile boolean binding;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppUtils.logVerboseFormatted("onServiceConnected");
            synchronized (ServiceConnector.this.lock) {
                try {
                    ServiceConnector.this.service = IDataShared.Stub.asInterface(iBinder);
                } finally {
                    // Cleared in finally so waiting threads are released even if converting the
                    // binder throws.
                    ServiceConnector.this.binding = false;
                    ServiceConnector.this.lock.notifyAll();
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            AppUtils.logVerboseFormatted("onServiceDisconnected");
            synchronized (ServiceConnector.this.lock) {
                try {
                    // With service null and binding false, the next bindAndWait call requests a
                    // new bind.
                    ServiceConnector.this.service = null;
                } finally {
                    ServiceConnector.this.binding = false;
                    ServiceConnector.this.lock.notifyAll();
                }
            }
        }
    };

    /**
     * Throws IllegalArgumentException when the fixed database path begins with the platform file
     * separator; otherwise it returns with no effect.
     */
    public static void checkPath() {
        if ("usercenter.db".startsWith(File.separator)) {
            throw new IllegalArgumentException("path shouldn't startwith '/'");
        }
    }

    public final boolean isAvailable(Context context) {
        PackageInfo packageInfo;
        ApplicationInfo applicationInfo;
        if (this.available == null) {
            synchronized (ServiceConnector.class) {
                if (this.available == null) {
                    try {
                        // The service counts as available only when its package is installed and
                        // its application is enabled.
                        packageInfo = context.getPackageManager().getPackageInfo("com.heytap.datamigration", PackageManager.GET_META_DATA);
                        boolean z;
                        if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null && applicationInfo.enabled) {
                            z = true;
                        } else {
                            z = false;
                        }
                        this.available = Boolean.valueOf(z);
                        if (this.available.booleanValue()) {
                            String str = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package is cached as unavailable, so later calls do not query
                        // the package manager again.
                        this.available = Boolean.FALSE;
                    }
                }
            }
        }
        return this.available.booleanValue();
    }

    public final void bindAndWait(Context context) {
        if (this.service == null) {
            if (!this.binding) {
                synchronized (this.lock) {
                    // Rechecked under the lock because another thread may have started or finished
                    // a bind since the unlocked checks.
                    if (this.service == null && !this.binding) {
                        this.binding = true;
                        Intent intent = new Intent("com.heytap.datamigration.ACTION_SHARED");
                        intent.setComponent(new ComponentName("com.heytap.datamigration", "com.heytap.datamigration.DataSharedService"));
                        AppUtils.logVerboseFormatted("bind service start");
                        try {
                            // A failed bind clears the binding flag so a later call can bind again.
                            boolean bound = context.getApplicationContext().bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                            AppUtils.logVerboseFormatted("bind service result:%s", Boolean.valueOf(bound));
                            if (!bound) {
                                this.binding = false;
                            }
                        } catch (Throwable th) {
                            this.binding = false;
                            AppUtils.logVerboseFormatted("bind service error: %s", th.getMessage());
                        }
                    }
                }
            }
            // Returns at once when already connected or when the bind request failed, since no
            // callback will come to end a wait.
            if (this.service != null || !this.binding) {
                return;
            }
            // Wait for the connection callback, at most three seconds
            synchronized (this.lock) {
                if (this.service != null || !this.binding) {
                    return;
                }
                try {
                    // The wait ends after 3000 ms or earlier on notifyAll from a callback. An
                    // interrupt also ends it and keeps the thread's interrupt status, so callers
                    // must check service for null afterwards.
                    this.lock.wait(3000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                AppUtils.logVerboseFormatted("bind service exit wait");
            }
        }
    }
}
