package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

/**
 * Receives the install results that the package installer broadcasts back and hands each one to
 * the callback registered under its key in the shared {@link EventResultDispatcher}. A result that
 * arrives before its callback is kept there until the callback registers.
 */
public final class InstallEventReceiver extends BroadcastReceiver {
    public static final String EXTRA_PATH = "EventResultDispatcher.EXTRA_PATH";

    private static final EventResultDispatcher dispatcher = new EventResultDispatcher();

    public static EventResultDispatcher getDispatcher() {
        return dispatcher;
    }

    /** A new request code for the PendingIntent of one install commit. */
    public static int obtainRequestId() throws EventResultDispatcher.OutOfIdsException {
        synchronized (dispatcher.lock) {
            if (dispatcher.nextId == Integer.MAX_VALUE) {
                throw dispatcher.new OutOfIdsException();
            }
            return dispatcher.nextId++;
        }
    }

    /** The key that the callback of the install of the APK at {@code path} is registered under. */
    public static String getSessionKey(String path) {
        return path;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(EXTRA_PATH);
        if (key == null) {
            key = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
        }
        if (key == null) {
            return;
        }
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        int legacyStatus = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        // Pending user action carries the confirmation intent that the caller has to start.
        Intent data = intent;
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirmIntent != null) {
                data = confirmIntent;
            }
        }
        EventResultDispatcher.ResultCallback callback;
        synchronized (dispatcher.lock) {
            callback = (EventResultDispatcher.ResultCallback) dispatcher.callbacks.remove(key);
            if (callback == null) {
                dispatcher.pendingResults.put(key, dispatcher.new PendingResult(status, legacyStatus, message, data));
                return;
            }
        }
        callback.onResult(status, legacyStatus, message, data);
    }
}
