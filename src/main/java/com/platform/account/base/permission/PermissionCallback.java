/*
 * Collects the per-permission outcomes of one request and turns them into either one all-granted
 * event or a denied event for a permission. AcPermissionsManager fills pendingPermissions and then
 * passes each outcome to onPermissionResult, which removes the name and posts the subclass hooks
 * to the main thread. The boolean it returns tells the manager whether the callback is finished.
 * The activity is held through a weak reference so that a pending request does not keep it alive.
 */
package com.platform.account.base.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class PermissionCallback {

    public final WeakReference<Activity> activityRef;
    public final HashSet<String> pendingPermissions = new HashSet<>();
    public final Looper mainLooper = Looper.getMainLooper();

    public PermissionCallback(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public abstract void onAllPermissionsGranted();

    /**
     * every permission denied will enter this callback
     */
    public abstract void onPermissionDenied(String permission);


    /**
     * Returns true when the callback should be unregistered: on the first denial, or when the last
     * pending name is granted or not found. For example, with pending {A, B}, granting A leaves
     * {B} and returns false; granting B empties the set, posts onAllPermissionsGranted and returns
     * true.
     */
    public final boolean onPermissionResult(final String permission, AcPermissionsManager.Permissions permissions) {
        synchronized (this) {
            this.pendingPermissions.remove(permission);

            if (permissions == AcPermissionsManager.Permissions.GRANTED) {

                if (this.pendingPermissions.isEmpty()) {

                    new Handler(mainLooper).post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionCallback.this.onAllPermissionsGranted();
                        }
                    });
                    return true;
                }
            } else {

                if (permissions == AcPermissionsManager.Permissions.DENIED) {
                    new Handler(mainLooper).post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionCallback.this.onPermissionDenied(permission);
                        }
                    });

                    return true;
                }

                // A permission the platform does not define counts as satisfied here, so the
                // all-granted event can still fire once nothing else is pending.
                if (permissions == AcPermissionsManager.Permissions.NOT_FOUND) {
                    synchronized (this) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("a").append(": Permission not found: ").append(permission);
                        Logger2.info(builder.toString());
                    }

                    if (this.pendingPermissions.isEmpty()) {
                        new Handler(mainLooper).post(new Runnable() {
                            @Override
                            public void run() {
                                PermissionCallback.this.onAllPermissionsGranted();
                            }
                        });

                        return true;
                    }
                }
            }
            return false;
        }
    }
}
