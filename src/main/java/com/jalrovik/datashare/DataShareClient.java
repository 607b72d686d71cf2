/*
 * Singleton front end for a data-sharing service in another app, reached through one shared
 * ServiceConnector. Each query refuses to run on the main thread, rejects a null context and
 * checks that the service package is installed and enabled. It then binds, waits, and calls the
 * remote method with the caller's package name and the fixed name usercenter.db. Remote errors are
 * logged and turned into a default result, and unbind drops the connection.
 */
package com.jalrovik.datashare;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.jalrovik.common.AppUtils;

public final class DataShareClient {
    public static final DataShareClient INSTANCE = new DataShareClient();
    public final ServiceConnector connector = new ServiceConnector();

    /**
     * bindAndWait may block for up to three seconds, and the connection callback that wakes it is
     * delivered on the main thread, so waiting there would stall until the timeout.
     */
    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can't run on main thread !");
        }
    }

    /**
     * Does nothing when the service package is unavailable or binding does not finish in time; a
     * remote failure is only logged.
     */
    public final void deleteAllFiles(Context context) {
        checkNotMainThread();
        ServiceConnector serviceConnector = this.connector;
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        if (serviceConnector.isAvailable(context)) {
            serviceConnector.bindAndWait(context);
            if (serviceConnector.service != null) {
                try {
                    serviceConnector.service.deleteAllFiles(context.getPackageName());
                } catch (Throwable th) {
                    AppUtils.logVerboseFormatted("deleteAllFiles error: %s", th.getMessage());
                }
            }
        }
    }

    /**
     * May run on any thread; the service reference is checked again under the lock so two callers
     * don't both unbind, and it is cleared even if unbindService throws.
     */
    public final void unbind(Context context) {
        ServiceConnector serviceConnector = this.connector;
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        if (serviceConnector.service != null) {
            synchronized (serviceConnector.lock) {
                if (serviceConnector.service != null) {
                    try {
                        AppUtils.logVerboseFormatted("Unbind Service");
                        context.getApplicationContext().unbindService(serviceConnector.connection);
                    } catch (Throwable th) {
                        AppUtils.logVerboseFormatted("Unbind Service error: %s", th.getMessage());
                    }
                    serviceConnector.service = null;
                }
            }
        }
    }

    /**
     * Returns null when the package is unavailable, the bind does not complete, or the remote call
     * throws.
     */
    public final Uri getFilePath(Context context) {
        checkNotMainThread();
        ServiceConnector serviceConnector = this.connector;
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        ServiceConnector.checkPath();
        Uri uri = null;
        if (serviceConnector.isAvailable(context)) {
            serviceConnector.bindAndWait(context);
            if (serviceConnector.service != null) {
                try {
                    uri = serviceConnector.service.getFilePath(context.getPackageName(), "usercenter.db");
                } catch (Throwable th) {
                    AppUtils.logVerboseFormatted("getFilePath error: %s", th.getMessage());
                }
            }
        }
        return uri;
    }

    /**
     * Returns false in the same cases where getFilePath returns null.
     */
    public final boolean isFileExists(Context context) {
        checkNotMainThread();
        ServiceConnector serviceConnector = this.connector;
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        ServiceConnector.checkPath();
        boolean z = false;
        if (serviceConnector.isAvailable(context)) {
            serviceConnector.bindAndWait(context);
            if (serviceConnector.service != null) {
                try {
                    z = serviceConnector.service.isFileExists(context.getPackageName(), "usercenter.db");
                } catch (Throwable th) {
                    AppUtils.logVerboseFormatted("isFileExists error: %s", th.getMessage());
                }
            }
        }
        return z;
    }
}
