/*
 * Manages Android runtime permissions through one shared instance. The constructor collects every
 * permission name that Manifest.permission exposes as a static field, so names outside that set
 * count as unknown. requestPermissions registers a softly referenced callback, answers
 * known-granted and unknown names at once, and sends the rest to the system. The activity's result
 * is then passed to onPermissionsResult, which notifies the registered callbacks and clears the
 * pending names. Calls that change shared state lock on the instance.
 */
package com.platform.account.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jalrovik.log.Logger2;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AcPermissionsManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AcPermissionsManager instance;

    /**
     * Names sent to the system and not yet answered by onPermissionsResult.
     */
    public final HashSet<String> pendingRequests = new HashSet<>();
    /**
     * Platform permission names read from Manifest.permission; it is filled only in the
     * constructor.
     */
    public final HashSet<String> knownPermissions = new HashSet<>();
    /**
     * Soft references, so a callback the rest of the program drops may be cleared; cleared entries
     * are pruned during result handling.
     */
    public final ArrayList<SoftReference<PermissionCallback>> callbacks = new ArrayList<>();

    public AcPermissionsManager() {
        synchronized (this) {
            // Reads the static fields reflectively, so the set matches the platform's permission
            // constants without a hand-written list.
            final Field[] fields = Manifest.permission.class.getFields();
            for (Field field : fields) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = null;
                try {
                    // The field is static, so the object passed to get is ignored.
                    name = (String) field.get("");
                } catch (IllegalAccessException e) {
                    Logger2.errorWithException("AcPermissionsManager" + ": Could not access field", e);
                }
                this.knownPermissions.add(name);
            }
        }
    }

    /**
     * Returns true only if the app's own package lists the permission among its requested
     * permissions; an empty list or a lookup failure gives false.
     */
    public static boolean isPermissionDeclared(final Context context, final String permission) {

        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            final List<String> requestedPermissions = Arrays.asList(packageInfo.requestedPermissions);
            if (requestedPermissions.size() > 0) {
                if (requestedPermissions.contains(permission)) {
                    return true;
                } else {
                    Logger2.infoWithTag("AcPermissionsManager", "the permission is not in Manifest.xml");
                    return false;
                }

            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.errorWithException("AcPermissionsManager", e);

            return false;
        }
    }

    public static boolean isPermissionGranted(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static AcPermissionsManager getInstance() {
        if (instance == null) {
            instance = new AcPermissionsManager();
        }

        return instance;
    }

    /**
     * A callback that equals one already stored is skipped, and its permissions are not added
     * again.
     */
    public final synchronized void addCallback(String[] permissions, PermissionCallback callback) {
        if (callback != null) {
            for (SoftReference<PermissionCallback> reference : this.callbacks) {
                if (callback.equals(reference.get())) {
                    Logger2.infoWithTag("AcPermissionsManager", "callback is null or have this call back");
                    return;
                }
            }
            synchronized (callback) {
                // Locks the callback while adding, matching the lock taken when results are
                // delivered to it.
                Collections.addAll(callback.pendingPermissions, permissions);
            }

            this.callbacks.add(new SoftReference<>(callback));
        } else {
            Logger2.infoWithTag("AcPermissionsManager", "callback is null or have this call back");
        }
    }

    /**
     * True when the permission is granted, or when the name is not a known platform permission;
     * false for a null context.
     */
    public final synchronized boolean canUsePermission(Context context, String permission) {
        return context != null && (isPermissionGranted(context, permission) ||
                !this.knownPermissions.contains(permission));

    }

    /**
     * Only the first count pairs are used, where count is the shorter array's length: with three
     * names and two results, the third name gets no callback and stays pending.
     */
    public final synchronized void onPermissionsResult(String[] permissions, int[] grantResults) {

        int count = permissions.length;
        if (grantResults.length < count) {
            count = grantResults.length;
        }

        Iterator<SoftReference<PermissionCallback>> iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {

            PermissionCallback callback = iterator.next().get();
            // Callbacks whose referent was cleared, or whose activity is gone or destroyed, get no
            // result and are removed.
            if (null != callback && null != callback.activityRef.get()
                    && !callback.activityRef.get().isDestroyed()) {
                int i = 0;
                while (i < count) {

                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    boolean result;
                    synchronized (callback) {
                        result = (grantResult == PackageManager.PERMISSION_GRANTED) ?
                                callback.onPermissionResult(permission, Permissions.GRANTED) :
                                callback.onPermissionResult(permission, Permissions.DENIED);
                    }

                    // A callback returning true is finished, so it is removed and given no further
                    // results.
                    if (result) {
                        iterator.remove();
                        break;
                    }
                    i++;
                }
            } else {
                Logger2.errorTagged("AcPermissionsManager", "mActivity isDestroyed ");
                iterator.remove();
            }
        }

        int i = -1;
        for (++i; i < count; ++i) {
            this.pendingRequests.remove(permissions[i]);
        }

    }

    /**
     * Each name gets one of three outcomes. Unknown names report NOT_FOUND, granted names report
     * GRANTED at once, and the rest go to the system.
     */
    public final void requestPermissions(final Activity activity, String[] permissions, PermissionCallback callback) {
        synchronized (this) {
            if (activity == null) {
                return;
            }

            // Registers before the loop so the callback is in the list when the system's answer
            // reaches onPermissionsResult.
            addCallback(permissions, callback);
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (!this.knownPermissions.contains(permission)) {
                    if (callback != null) {
                        callback.onPermissionResult(permission, Permissions.NOT_FOUND);
                    }
                } else if (!isPermissionGranted(activity, permission)) {
                    permissionsToRequest.add(permission);
                } else if (callback != null) {
                    callback.onPermissionResult(permission, Permissions.GRANTED);
                }
            }

            if (permissionsToRequest.isEmpty()) {
                // The lock is already held, and Java monitors are reentrant, so this inner block
                // does not block.
                synchronized (this) {
                    for (Iterator<SoftReference<PermissionCallback>> iterator = this.callbacks.iterator();
                         iterator.hasNext(); ) {
                        SoftReference<PermissionCallback> ref = iterator.next();
                        // Everything was answered synchronously, so the callback is dropped here
                        // along with any cleared references.
                        if (ref.get() == callback || ref.get() == null) {
                            iterator.remove();
                        }
                    }

                }
            } else {
                String[] requestPermissions = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                this.pendingRequests.addAll(permissionsToRequest);
                // The result comes back to the activity, which is expected to forward it to
                // onPermissionsResult.
                ActivityCompat.requestPermissions(activity, requestPermissions, 1);
            }

        }
    }

    /**
     * Outcomes passed to PermissionCallback.onPermissionResult.
     */
    public enum Permissions {
        GRANTED,
        DENIED,
        NOT_FOUND
    }
}
